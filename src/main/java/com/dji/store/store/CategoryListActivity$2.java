/*
 * Opens the page for a tapped category in the grid, passing the item's slug as the category id.
 */
package com.dji.store.store;

import android.view.View;
import android.widget.AdapterView;

import com.dji.store.common.CommonFunction;
import com.dji.store.model.CategoryModel;

class CategoryListActivity$2 implements AdapterView.OnItemClickListener {
  final CategoryListActivity activity;

  CategoryListActivity$2(CategoryListActivity activity) {
    this.activity = activity;
  }

  @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    // The item comes from the adapter through the parent, so it is the CategoryModel at that grid
    // position.
    CategoryModel item = (CategoryModel) parent.getItemAtPosition(position);
    String categoryId = item.getSlug();
    CommonFunction.startCategoryActivity(activity, categoryId);
  }
}
