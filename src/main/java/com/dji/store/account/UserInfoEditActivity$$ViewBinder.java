/*
 * Binds the ten views of UserInfoEditActivity's layout to the activity's fields and clears them
 * again; these include the avatar row, the gender radio pair and the devices row.
 * ButterKnife.bind(this) in the activity's onCreate calls bind before initData and initView touch
 * the views. ButterKnife.unbind(this) in onDestroy calls unbind.
 */
package com.dji.store.account;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dji.store.R;
import com.dji.store.view.CircleImageView;
import com.dji.store.view.Header;

public class UserInfoEditActivity$$ViewBinder<T extends UserInfoEditActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Each lookup throws when its id is absent from the layout set by setContentView or the view
     * is not of the field's type, and the message names the field. All ten fields are therefore
     * non-null once bind returns.
     */
    @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
        target.mHeader = (Header) finder.castView((View) finder.findRequiredView(source, R.id.header, "field 'mHeader'"), R.id.header, "field 'mHeader'");
        target.layoutUserHeader = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.layout_user_header, "field 'layoutUserHeader'"), R.id.layout_user_header, "field 'layoutUserHeader'");
        target.imvUserHeader = (CircleImageView) finder.castView((View) finder.findRequiredView(source, R.id.imv_user_header, "field 'imvUserHeader'"), R.id.imv_user_header, "field 'imvUserHeader'");
        target.edtNickname = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.edt_nickname, "field 'edtNickname'"), R.id.edt_nickname, "field 'edtNickname'");
        target.radioMale = (RadioButton) finder.castView((View) finder.findRequiredView(source, R.id.radio_male, "field 'radioMale'"), R.id.radio_male, "field 'radioMale'");
        target.radioFemale = (RadioButton) finder.castView((View) finder.findRequiredView(source, R.id.radio_female, "field 'radioFemale'"), R.id.radio_female, "field 'radioFemale'");
        target.edtBio = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.edt_bio, "field 'edtBio'"), R.id.edt_bio, "field 'edtBio'");
        target.edtActiveZone = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.edt_active_zone, "field 'edtActiveZone'"), R.id.edt_active_zone, "field 'edtActiveZone'");
        target.layoutDevices = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.layout_devices, "field 'layoutDevices'"), R.id.layout_devices, "field 'layoutDevices'");
        target.txtDevices = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.txt_devices, "field 'txtDevices'"), R.id.txt_devices, "field 'txtDevices'");
    }
    /**
     * Sets each of the ten fields back to null. A callback that runs after onDestroy would find
     * null here; the activity's network callbacks check isFinishing before touching views.
     */
    @Override public void unbind(T target) {
        target.mHeader = null;
        target.layoutUserHeader = null;
        target.imvUserHeader = null;
        target.edtNickname = null;
        target.radioMale = null;
        target.radioFemale = null;
        target.edtBio = null;
        target.edtActiveZone = null;
        target.layoutDevices = null;
        target.txtDevices = null;
    }
}
