/*
 * Looks up the four views of the QR-code screen by their layout ids, casts each to its field type
 * and stores it in the matching field of UserQrCodeActivity. bind must run before the activity
 * reads those fields, and unbind clears them again.
 */
package com.dji.store.account;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dji.store.R;
import com.dji.store.view.CircleImageView;
import com.dji.store.view.Header;

public class UserQrCodeActivity$$ViewBinder<T extends UserQrCodeActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Each lookup passes the field name so that a missing or wrongly typed view can be reported by
     * name. The source is the object the views are searched in.
     */
    @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
        target.mHeader = (Header) finder.castView((View) finder.findRequiredView(source, R.id.header, "field 'mHeader'"), R.id.header, "field 'mHeader'");
        target.imvUserHeader = (CircleImageView) finder.castView((View) finder.findRequiredView(source, R.id.imv_user_header, "field 'imvUserHeader'"), R.id.imv_user_header, "field 'imvUserHeader'");
        target.txtUserName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.txt_user_name, "field 'txtUserName'"), R.id.txt_user_name, "field 'txtUserName'");
        target.imvQrCode = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.imv_qr_code, "field 'imvQrCode'"), R.id.imv_qr_code, "field 'imvQrCode'");
    }
    /**
     * Runs through ButterKnife.unbind in the activity's onDestroy, so the activity no longer holds
     * its views.
     */
    @Override public void unbind(T target) {
        target.mHeader = null;
        target.imvUserHeader = null;
        target.txtUserName = null;
        target.imvQrCode = null;
    }
}
