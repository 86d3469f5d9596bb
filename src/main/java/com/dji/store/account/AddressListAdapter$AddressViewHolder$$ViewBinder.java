/*
 * Fills the six view fields of an address row holder from the row's layout, and clears them again.
 * bind finds each required view by id in the source, casts it to the field's type and stores it on
 * the target; unbind sets every field to null. AddressViewHolder's constructor runs bind on its
 * item view, so the fields are set before bindItem writes text and listeners into them.
 */
package com.dji.store.account;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dji.store.R;

public class AddressListAdapter$AddressViewHolder$$ViewBinder<T extends com.dji.store.account.AddressListAdapter.AddressViewHolder>
        implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each lookup fails if the row layout lacks the id; the quoted string only names the field
        // in that error.
        view = finder.findRequiredView(source, R.id.txt_user_name, "field 'txtUserName'");
        target.nameView = finder.castView(view, R.id.txt_user_name, "field 'txtUserName'");
        view = finder.findRequiredView(source, R.id.txt_user_address, "field 'txtUserAddress'");
        target.addressView = finder.castView(view, R.id.txt_user_address, "field 'txtUserAddress'");
        view = finder.findRequiredView(source, R.id.txt_user_phone, "field 'txtUserPhone'");
        target.phoneView = finder.castView(view, R.id.txt_user_phone, "field 'txtUserPhone'");
        view = finder.findRequiredView(source, R.id.txt_address_edit, "field 'txtAddressEdit'");
        target.editView = finder.castView(view, R.id.txt_address_edit, "field 'txtAddressEdit'");
        view = finder.findRequiredView(source, R.id.txt_address_delete, "field 'txtAddressDelete'");
        target.deleteView = finder.castView(view, R.id.txt_address_delete, "field 'txtAddressDelete'");
        view = finder.findRequiredView(source, R.id.layout_address, "field 'layoutAddress'");
        target.addressLayout = finder.castView(view, R.id.layout_address, "field 'layoutAddress'");
    }

    @Override public void unbind(T target) {
        target.nameView = null;
        target.addressView = null;
        target.phoneView = null;
        target.editView = null;
        target.deleteView = null;
        target.addressLayout = null;
    }
}
