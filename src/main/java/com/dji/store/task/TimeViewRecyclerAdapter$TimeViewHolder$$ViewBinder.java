/*
 * ButterKnife view binder for the time picker's row holder. bind finds the row's time label and
 * its clickable container by id and stores them in the holder, and unbind clears both.
 * TimeViewHolder's ButterKnife.bind call reaches this class through its generated name.
 */
package com.dji.store.task;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dji.store.R;

public class TimeViewRecyclerAdapter$TimeViewHolder$$ViewBinder<T extends TimeViewRecyclerAdapter.TimeViewHolder>
  implements ButterKnife.ViewBinder<T>
{
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source)
  {
    target.txtTaskTime = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.txt_task_time, "field 'txtTaskTime'"), R.id.txt_task_time, "field 'txtTaskTime'"));
    // The container is the view the adapter attaches its click listener to.
    target.layoutTimeView = ((LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.layout_time_view, "field 'layoutTimeView'"), R.id.layout_time_view, "field 'layoutTimeView'"));
  }
  
  @Override
  public void unbind(T target)
  {
    target.txtTaskTime = null;
    target.layoutTimeView = null;
  }
}
