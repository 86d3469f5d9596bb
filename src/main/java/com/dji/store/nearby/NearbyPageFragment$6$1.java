/*
 * Receives the sort type chosen in the nearby sort dialog and applies it to the fragment, unless
 * the host activity is already finishing.
 */
package com.dji.store.nearby;

class NearbyPageFragment$6$1 implements NearbySortDialog.DialogListener {
    final NearbyPageFragment$6 clickListener;
    
    NearbyPageFragment$6$1(final NearbyPageFragment$6 clickListener) {
        super();
        this.clickListener = clickListener;
    }
    
    @Override
    public void getDialogData(final int sortType) {
        if (!this.clickListener.fragment.mActivity.isFinishing()) {
            this.clickListener.fragment.applySortType(sortType);
        }
    }
}
