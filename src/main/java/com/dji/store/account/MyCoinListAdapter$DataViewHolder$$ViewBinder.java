/*
 * Attaches the five views of a coin record row (creation time, avatar, type, description and
 * amount) to the matching holder fields. It looks up each view by id and casts it to the field's
 * type. Unbind sets every field back to null, so a discarded holder no longer references its
 * views.
 */
package com.dji.store.account;

import android.view.View;

import butterknife.ButterKnife;

import com.dji.store.R;

public class MyCoinListAdapter$DataViewHolder$$ViewBinder<T extends com.dji.store.account.MyCoinListAdapter.DataViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws when the id is missing from the row layout, and the quoted field
        // name appears in that error.
        view = finder.findRequiredView(source, R.id.txt_create_time, "field 'txtCreateTime'");
        target.createTime = finder.castView(view, R.id.txt_create_time, "field 'txtCreateTime'");
        view = finder.findRequiredView(source, R.id.imv_avatar, "field 'imvAvatar'");
        target.avatar = finder.castView(view, R.id.imv_avatar, "field 'imvAvatar'");
        view = finder.findRequiredView(source, R.id.txt_type, "field 'txtType'");
        target.type = finder.castView(view, R.id.txt_type, "field 'txtType'");
        view = finder.findRequiredView(source, R.id.txt_description, "field 'txtDescription'");
        target.description = finder.castView(view, R.id.txt_description, "field 'txtDescription'");
        view = finder.findRequiredView(source, R.id.txt_amount, "field 'txtAmount'");
        target.amount = finder.castView(view, R.id.txt_amount, "field 'txtAmount'");
    }

    @Override public void unbind(T target) {
        target.createTime = null;
        target.avatar = null;
        target.type = null;
        target.description = null;
        target.amount = null;
    }
}
