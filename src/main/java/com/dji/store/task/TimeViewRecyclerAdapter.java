/*
 * RecyclerView adapter for a picker that shows either available start times or durations, chosen
 * by the mode given at construction: 1 for times, 2 for durations, and any other mode shows
 * nothing. It maps each adapter position back to a list entry with position modulo the list size.
 * The selection is held both as an isSelected flag on each model and in selectedTime or
 * selectedDuration. clearSelection, setSelectedItem and the row click handlers unflag the whole
 * list before flagging the chosen entry, and they refuse times marked as past. Row taps are passed
 * on to OnItemClickListener.onTimeClick.
 */
package com.dji.store.task;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dji.store.R;
import com.dji.store.base.BaseActivity;
import com.dji.store.model.AvailableTimeModel;
import com.dji.store.model.DateChooseModel;
import com.dji.store.model.DurationTimeModel;
import com.dji.store.util.ToastUtils;

import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class TimeViewRecyclerAdapter
  extends RecyclerView.Adapter
{

  /**
   * TYPE_TIME and TYPE_DURATION match the first argument passed to onTimeClick by time rows (0)
   * and duration rows (1); TIME and DURATION match the mode values 1 and 2 that the switches test
   * as literals.
   */
  public static final int TYPE_TIME = 0;
  public static final int TYPE_DURATION = 1;
  public static final int TIME = 1;
  public static final int DURATION = 2;
  AvailableTimeModel selectedTime;
  DurationTimeModel selectedDuration;
  private DateChooseModel selectedDate;
  private List<AvailableTimeModel> availableTimeTable;
  private List<DurationTimeModel> durationTimeTable;
  /**
   * Divisor for mapping positions; it starts at 1 and is only updated by a non-empty table, so
   * after a table of 5 is replaced by null it stays 5 while getItemCount reports 0.
   */
  private int timeCount = 1;
  private int durationCount = 1;
  BaseActivity activity;
  OnItemClickListener onItemClickListener;
  private int mode;
  
  public TimeViewRecyclerAdapter(BaseActivity activity, int mode)
  {
    this.activity = activity;
    this.mode = mode;
  }
  
  public DateChooseModel getSelectedDate()
  {
    return this.selectedDate;
  }
  
  public void setSelectedDate(DateChooseModel selectedDate)
  {
    this.selectedDate = selectedDate;
  }
  
  public AvailableTimeModel getSelectedTime()
  {
    return this.selectedTime;
  }
  
  public void setSelectedTime(AvailableTimeModel selectedTime)
  {
    this.selectedTime = selectedTime;
  }
  
  public DurationTimeModel getSelectDuration()
  {
    return this.selectedDuration;
  }
  
  public void setSelectDuration(DurationTimeModel selectedDuration)
  {
    this.selectedDuration = selectedDuration;
  }
  
  public List<AvailableTimeModel> getAvailableTimeTable()
  {
    return this.availableTimeTable;
  }
  
  public void setAvailableTimeTable(List<AvailableTimeModel> availableTimeTable)
  {
    this.availableTimeTable = availableTimeTable;
    // A null or empty table leaves the old count in place; getItemCount then returns 0, so no row
    // is bound with it.
    if ((this.availableTimeTable != null) && (this.availableTimeTable.size() > 0)) {
      this.timeCount = this.availableTimeTable.size();
    }
    notifyDataSetChanged();
  }
  
  public List<DurationTimeModel> getDurationTimeTable()
  {
    return this.durationTimeTable;
  }
  
  public void setDurationTimeTable(List<DurationTimeModel> durationTimeTable)
  {
    this.durationTimeTable = durationTimeTable;
    if ((durationTimeTable != null) && (durationTimeTable.size() > 0)) {
      this.durationCount = this.durationTimeTable.size();
    }
    notifyDataSetChanged();
  }
  
  public OnItemClickListener getOnItemClickListener()
  {
    return this.onItemClickListener;
  }
  
  public void setOnItemClickListener(OnItemClickListener onItemClickListener)
  {
    this.onItemClickListener = onItemClickListener;
  }
  
  /**
   * The id is the list index, so every position showing the same entry shares an id, e.g. with 4
   * times, positions 2, 6 and 10 all give 2; other modes give 0.
   */
  @Override
  public long getItemId(int position)
  {
    int index = 0;
    switch (this.mode)
    {
    case 1: 
      index = position % this.timeCount;
      break;
    case 2: 
      index = position % this.durationCount;
      break;
    default: 
      break;
    }
    return index;
  }
  
  // A very large count lets the list scroll as an endless loop over the entries
  @Override
  public int getItemCount()
  {
    List list = null;
    switch (this.mode)
    {
    case 1: 
      list = this.availableTimeTable;
      break;
    case 2: 
      list = this.durationTimeTable;
      break;
    default: 
      break;
    }
    // An unknown mode leaves the list null and so also reports zero rows.
    if ((list == null) || (list.size() == 0)) {
      return 0;
    }
    return Integer.MAX_VALUE;
  }
  
  /**
   * Selects the entry at a raw adapter position; unlike a row tap it does not call the listener,
   * and unknown modes only redraw.
   */
  public void setSelectedItem(int position)
  {
    switch (this.mode)
    {
    default: 
      notifyDataSetChanged();
      return;
    case 1: 
      if ((this.availableTimeTable == null) || (this.availableTimeTable.size() == 0)) {
        return;
      }
      // e.g. with 3 times, position 7 selects entry 7 % 3 = 1.
      AvailableTimeModel timeModel = this.availableTimeTable.get(position % this.timeCount);
      // A past time is refused with a toast and the earlier selection is cleared, leaving no time
      // selected.
      if (timeModel.isPasedTime())
      {
        ToastUtils.show(this.activity, R.string.time_is_passed);
        clearSelection();
        notifyDataSetChanged();
        return;
      }
      // Choosing the already selected entry keeps it and only redraws.
      if (!timeModel.isSelected())
      {
        clearSelection();
        timeModel.setIsSelected(true);
        this.selectedTime = timeModel;
      }
      notifyDataSetChanged();
      return;
    case 2: 
      if ((this.durationTimeTable == null) || (this.durationTimeTable.size() == 0)) {
        return;
      }
      DurationTimeModel durationModel = this.durationTimeTable.get(position % this.durationCount);
      if (!durationModel.isSelected())
      {
        clearSelection();
        durationModel.setIsSelected(true);
        this.selectedDuration = durationModel;
      }
      notifyDataSetChanged();
      return;
    }
  }
  
  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
  {
    // Both modes inflate the same row layout; other modes return null here, but they report zero
    // items, so rows are never created for them.
    TimeViewHolder holder = null;
    LayoutInflater inflater = this.activity.getLayoutInflater();
    switch (this.mode)
    {
    default: 
      return holder;
    case 1: 
      holder = new TimeViewHolder(inflater.inflate(R.layout.item_task_time, parent, false));
      return holder;
    case 2: 
      holder = new TimeViewHolder(inflater.inflate(R.layout.item_task_time, parent, false));
      return holder;
    }
  }
  
  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
  {
    switch (this.mode)
    {
    default: 
      return;
    case 1: 
      bindTimeHolder((TimeViewHolder)holder, position);
      return;
    case 2: 
      bindDurationHolder((TimeViewHolder)holder, position);
      return;
    }
  }
  
  /**
   * A selected duration is drawn 20sp in the darker colour, others 18sp in the lighter one; unit 2
   * in setTextSize is TypedValue.COMPLEX_UNIT_SP.
   */
  private void bindDurationHolder(final TimeViewHolder holder, int position)
  {
    if ((holder == null) || (this.durationTimeTable == null)) {
      return;
    }
    // The table was checked for null above, and durationCount is positive, so the modulo index is
    // in range while the count matches the table.
    final DurationTimeModel model = this.durationTimeTable.get(position % this.durationCount);
    if (model == null) {
      return;
    }
    holder.txtTaskTime.setText(model.getDisPlayTime());
    if (model.isSelected())
    {
      holder.txtTaskTime.setTextColor(ContextCompat.getColor(this.activity, R.color.font_black_color_1));
      holder.txtTaskTime.setTextSize(2, 20.0F);
    }
    else
    {
      holder.txtTaskTime.setTextColor(ContextCompat.getColor(this.activity, R.color.font_black_color_2));
      holder.txtTaskTime.setTextSize(2, 18.0F);
    }
    // The listener is replaced on each bind so it acts on the model now shown in this row.
    holder.layoutTimeView.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View view)
      {
        if (!model.isSelected())
        {
          clearSelection();
          model.setIsSelected(true);
          selectedDuration = model;
          notifyDataSetChanged();
        }
        if (TimeViewRecyclerAdapter.this.onItemClickListener != null) {
          TimeViewRecyclerAdapter.this.onItemClickListener.onTimeClick(1, holder.rootView);
        }
      }
    });
  }
  
  private void bindTimeHolder(final TimeViewHolder holder, int position)
  {
    if ((holder == null) || (this.availableTimeTable == null)) {
      return;
    }
    final AvailableTimeModel model = this.availableTimeTable.get(position % this.timeCount);
    if (model == null) {
      return;
    }
    holder.txtTaskTime.setText(model.getDisPlayTime());
    // Past times are greyed out whatever their selected flag says.
    if (model.isPasedTime())
    {
      holder.txtTaskTime.setTextColor(ContextCompat.getColor(this.activity, R.color.light_gray));
      holder.txtTaskTime.setTextSize(2, 18.0F);
    }
    else if (model.isSelected())
    {
      holder.txtTaskTime.setTextColor(ContextCompat.getColor(this.activity, R.color.font_black_color_1));
      holder.txtTaskTime.setTextSize(2, 20.0F);
    }
    else
    {
      holder.txtTaskTime.setTextColor(ContextCompat.getColor(this.activity, R.color.font_black_color_2));
      holder.txtTaskTime.setTextSize(2, 18.0F);
    }
    holder.layoutTimeView.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View view)
      {
        if (model.isPasedTime())
        {
          ToastUtils.show(activity, R.string.time_is_passed);
          // Tapping a past time clears the selection and redraws the list.
          clearSelection();
          notifyDataSetChanged();
        }
        else if (!model.isSelected())
        {
          clearSelection();
          model.setIsSelected(true);
          selectedTime = model;
          notifyDataSetChanged();
        }
        // Every tap is reported with type 0, including taps on a past time and on the time already
        // selected.
        if (TimeViewRecyclerAdapter.this.onItemClickListener != null) {
          TimeViewRecyclerAdapter.this.onItemClickListener.onTimeClick(0, holder.rootView);
        }
      }
    });
  }
  
  /**
   * Unflags every entry of the current mode's list and forgets the remembered selection; unknown
   * modes do nothing.
   */
  final void clearSelection()
  {
    switch (this.mode)
    {
    default: 
      return;
    case 1: 
      if ((this.availableTimeTable != null) && (this.availableTimeTable.size() > 0))
      {
        // Iterates the whole list, not just the selected entry, since the flags live on the shared
        // model objects.
        Iterator<AvailableTimeModel> timeIterator = this.availableTimeTable.iterator();
        while (timeIterator.hasNext()) {
          timeIterator.next().setIsSelected(false);
        }
      }
      this.selectedTime = null;
      return;
    case 2: 
      if ((this.durationTimeTable != null) && (this.durationTimeTable.size() > 0))
      {
        Iterator<DurationTimeModel> durationIterator = this.durationTimeTable.iterator();
        while (durationIterator.hasNext()) {
          durationIterator.next().setIsSelected(false);
        }
      }
      this.selectedDuration = null;
      return;
    }
  }
  
  /**
   * onTimeClick receives the row type, 0 for a time and 1 for a duration, with the tapped row's
   * root view.
   */
  public static abstract interface OnItemClickListener
  {
    public abstract void onDateChange(Date date, int index);
    
    public abstract void onTimeClick(int type, View view);
  }
  
  static class TimeViewHolder
    extends RecyclerView.ViewHolder
  {
    @Bind(R.id.layout_time_view)
    LinearLayout layoutTimeView;
    @Bind(R.id.txt_task_time)
    TextView txtTaskTime;
    /**
     * The row's root view, handed to the listener when the row is tapped.
     */
    public View rootView;
    
    TimeViewHolder(View view)
    {
      super(view);
      this.rootView = view;
      ButterKnife.bind(this, view);
    }
  }
}
