/*
 * Attaches a device row's check icon, name text and clickable container to an ExpandableViewHolder
 * by resource id, and nulls them on unbind. Each lookup is required, so the item_device_text_view
 * layout used by getChildView must contain all three ids.
 */
package com.dji.store.task;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dji.store.R;

public class ExpandableDeviceListAdapter$ExpandableViewHolder$$ViewBinder<T extends ExpandableDeviceListAdapter.ExpandableViewHolder> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.icon_device_checked, "field 'iconDeviceChecked'");
        target.icon = (ImageView) finder.castView(view, R.id.icon_device_checked, "field 'iconDeviceChecked'");
        view = (View) finder.findRequiredView(source, R.id.device_txt, "field 'deviceTxt'");
        target.text = (TextView) finder.castView(view, R.id.device_txt, "field 'deviceTxt'");
        view = (View) finder.findRequiredView(source, R.id.layout_child_view, "field 'layouChildView'");
        target.childLayout = (ViewGroup) finder.castView(view, R.id.layout_child_view, "field 'layouChildView'");
    }

    @Override
    public void unbind(T target) {
        target.icon = null;
        target.text = null;
        target.childLayout = null;
    }
}
