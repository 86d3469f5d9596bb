/*
 * Fills the two fields of the header tip holder from its layout, failing with an error naming the
 * field when an id is absent or of another type, and clears them again in unbind.
 */
package com.dji.store.message;

import android.view.View;

import butterknife.ButterKnife;

import com.dji.store.R;

public class MessageDetailAdapter$TipsViewHolder$$ViewBinder<T extends MessageDetailAdapter.TipsViewHolder>
        implements ButterKnife.ViewBinder<T>
{
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source)
    {
        target.txtTips = finder
                .castView((View) finder.findRequiredView(source, R.id.txt_tips, "field 'txtTips'"), R.id.txt_tips,
                        "field 'txtTips'");
        target.layoutTips = finder
                .castView((View) finder.findRequiredView(source, R.id.layout_tips, "field 'layoutTips'"),
                        R.id.layout_tips, "field 'layoutTips'");
    }

    @Override
    public void unbind(T target)
    {
        // Clearing both fields drops the holder's references to the header's views.
        target.txtTips = null;
        target.layoutTips = null;
    }
}
