/*
 * Connects the device-choosing activity to its layout. bind looks up six views in the source by
 * resource id and stores each one, cast to its field's type, in the matching field of the target.
 * unbind sets those same six fields back to null.
 */
package com.dji.store.task;

import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dji.store.R;

// Generated code from Butter Knife. Do not modify!
public class ChooseDeviceActivity$$ViewBinder<T extends com.dji.store.task.ChooseDeviceActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required, so a missing id or a view of the wrong type stops binding with an
   * exception that names the quoted field. The local view is reused for every lookup.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.expandableListView, "field 'expandableListView'");
    target.expandableListView = finder.castView(view, R.id.expandableListView, "field 'expandableListView'");
    view = finder.findRequiredView(source, R.id.btn_ok, "field 'btnOk'");
    target.btnOk = finder.castView(view, R.id.btn_ok, "field 'btnOk'");
    view = finder.findRequiredView(source, R.id.imv_close, "field 'imvClose'");
    target.imvClose = finder.castView(view, R.id.imv_close, "field 'imvClose'");
    view = finder.findRequiredView(source, R.id.icon_no_require, "field 'iconNoRequire'");
    target.iconNoRequire = finder.castView(view, R.id.icon_no_require, "field 'iconNoRequire'");
    view = finder.findRequiredView(source, R.id.no_requirement_txt, "field 'noRequirementTxt'");
    target.noRequirementTxt = finder.castView(view, R.id.no_requirement_txt, "field 'noRequirementTxt'");
    view = finder.findRequiredView(source, R.id.layout_no_require, "field 'layoutNoRequire'");
    target.layoutNoRequire = finder.castView(view, R.id.layout_no_require, "field 'layoutNoRequire'");
  }

  /**
   * Clears every field set in bind, so the target no longer holds its views.
   */
  @Override public void unbind(T target) {
    target.expandableListView = null;
    target.btnOk = null;
    target.imvClose = null;
    target.iconNoRequire = null;
    target.noRequirementTxt = null;
    target.layoutNoRequire = null;
  }
}
