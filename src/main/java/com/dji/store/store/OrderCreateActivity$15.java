/*
 * Keeps invoiceType in step with the invoice radio group. Company clears the name field for
 * typing. Personal fills it from the shipping address when one exists. Any other id falls back to
 * personal and leaves the text untouched.
 */
package com.dji.store.store;

import android.widget.RadioGroup;

import com.dji.store.R;
import com.dji.store.common.CommonFunction;
import com.dji.store.util.Ln;

class OrderCreateActivity$15 implements RadioGroup.OnCheckedChangeListener {
    final OrderCreateActivity activity;

    OrderCreateActivity$15(OrderCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // RadioGroup reports -1 when the selection is cleared, and that value lands in the default
        // branch.
        switch (checkedId) {
            case R.id.radio_btn_company:
                Ln.e("onCheckedChanged INVOICE_TYPE_COMPANY");
                this.activity.invoiceType = "company";
                // Clearing the field drops any personal name that was filled in earlier.
                this.activity.invoiceEdit.setText("");
                return;
            case R.id.radio_btn_personal:
                Ln.e("onCheckedChanged INVOICE_TYPE_PERSONAL");
                this.activity.invoiceType = "personal";
                if (this.activity.shippingAddress != null) {
                    this.activity.invoiceEdit.setText(CommonFunction.formatName(this.activity.shippingAddress.getLast_name(), this.activity.shippingAddress.getFirst_name()));
                    return;
                }
                return;
            default:
                this.activity.invoiceType = "personal";
                return;
        }
    }
}
