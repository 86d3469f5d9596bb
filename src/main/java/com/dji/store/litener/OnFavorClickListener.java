/*
 * Mark and unmark callbacks, each passing an int position and a View.
 */
package com.dji.store.litener;

import android.view.View;

public interface OnFavorClickListener {
    void onFavorMark(int position, View view);

    void onFavorUnmark(int position, View view);
}
