/*
 * Binds the participant-choosing activity's header, list and OK button by resource id; unbind
 * nulls the same three fields.
 */
package com.dji.store.task;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import com.dji.store.R;
import com.dji.store.view.Header;

// Generated code from Butter Knife. Do not modify!
public class ChooseParticipantActivity$$ViewBinder<T extends com.dji.store.task.ChooseParticipantActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The quoted names such as 'mHeader' only label error messages; the values go into the fields
   * header, recyclerList and btnOk. A missing view or a wrong type fails with an exception.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.header, "field 'mHeader'");
    target.header = finder.castView(view, R.id.header, "field 'mHeader'");
    view = finder.findRequiredView(source, R.id.recycler_list, "field 'mRecyclerList'");
    target.recyclerList = finder.castView(view, R.id.recycler_list, "field 'mRecyclerList'");
    view = finder.findRequiredView(source, R.id.btn_ok, "field 'mBtnOk'");
    target.btnOk = finder.castView(view, R.id.btn_ok, "field 'mBtnOk'");
  }

  @Override public void unbind(T target) {
    target.header = null;
    target.recyclerList = null;
    target.btnOk = null;
  }
}
