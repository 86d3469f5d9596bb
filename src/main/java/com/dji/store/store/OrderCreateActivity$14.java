/*
 * Invoice checkbox listener. Checking it shows the invoice layout and, when the personal option is
 * selected and a shipping address is known, fills the invoice name from that address. Unchecking
 * hides the layout.
 */
package com.dji.store.store;

import android.view.View;
import android.widget.CompoundButton;

import com.dji.store.common.CommonFunction;
import com.dji.store.util.Ln;

class OrderCreateActivity$14 implements CompoundButton.OnCheckedChangeListener {
    final OrderCreateActivity activity;

    OrderCreateActivity$14(OrderCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton chb, boolean setChecked) {
        Ln.e("onCheckedChanged isChecked = " + setChecked);
        if (setChecked) {
            this.activity.invoiceLayout.setVisibility(View.VISIBLE);
            // Both conditions are needed: with the company option or no shipping address, the name
            // field keeps whatever it holds.
            if (this.activity.personalInvoiceRadio.isChecked() && this.activity.shippingAddress != null) {
                this.activity.invoiceEdit.setText(CommonFunction.formatName(this.activity.shippingAddress.getLast_name(), this.activity.shippingAddress.getFirst_name()));
                return;
            }
            return;
        }
        // Hiding the layout leaves the typed invoice text in place.
        this.activity.invoiceLayout.setVisibility(View.GONE);
    }
}
