/*
 * Fills the three tip TextView fields of TipsViewHolder from a layout and clears them again.
 * findRequiredView throws, naming the field, when an id is absent, and castView checks that the
 * view can be taken as the field's type.
 */
package com.dji.store.message;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dji.store.R;

public class MessageTipsDialog$TipsViewHolder$$ViewBinder<T extends MessageTipsDialog.TipsViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.txt_tips1, "field 'txtTips1'");
        target.tipText1 = finder.castView(view, R.id.txt_tips1, "field 'txtTips1'");
        view = finder.findRequiredView(source, R.id.txt_tips2, "field 'txtTips2'");
        target.tipText2 = finder.castView(view, R.id.txt_tips2, "field 'txtTips2'");
        view = finder.findRequiredView(source, R.id.txt_tips3, "field 'txtTips3'");
        target.tipText3 = finder.castView(view, R.id.txt_tips3, "field 'txtTips3'");
    }

    @Override
    public void unbind(T target) {
        // After unbind the holder keeps no references to views.
        target.tipText1 = null;
        target.tipText2 = null;
        target.tipText3 = null;
    }
}
