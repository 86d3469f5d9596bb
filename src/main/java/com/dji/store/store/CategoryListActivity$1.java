/*
 * Click handler for the network-error panel that retries by asking the activity to load categories
 * again.
 */
package com.dji.store.store;

import android.view.View;

class CategoryListActivity$1 implements View.OnClickListener {
  final CategoryListActivity activity;

  CategoryListActivity$1(CategoryListActivity activity) {
    this.activity = activity;
  }

  @Override public void onClick(View v) {
    activity.loadCategories();
  }
}
