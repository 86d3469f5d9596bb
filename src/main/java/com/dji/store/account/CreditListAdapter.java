/*
 * Shows a list of credit log entries, each as a row with its status name, date and change value.
 * getView reuses recycled rows by keeping a ButterKnife-bound ViewHolder in the row's tag. setList
 * swaps in a new list and redraws. A null list shows nothing.
 */
package com.dji.store.account;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dji.store.R;
import com.dji.store.model.DJICreditRecord;

import java.util.List;

public class CreditListAdapter extends BaseAdapter
{
    private Context context;
    private List<DJICreditRecord.LogsEntity> logs;

    public CreditListAdapter(Context context,List<DJICreditRecord.LogsEntity> records)
    {
        this.logs = records;
        this.context = context;
    }

    /**
     * Replaces the list and notifies the list view, so it re-reads the count and redraws the
     * visible rows.
     */
    public void setList(List<DJICreditRecord.LogsEntity> records)
    {
        this.logs = records;
        notifyDataSetChanged();
    }

    @Override
    public int getCount()
    {
        return logs == null ? 0 : logs.size();
    }

    @Override
    public Object getItem(int position)
    {
        // Checks only for a null list. A position out of range throws from the list itself.
        return logs == null ? null : logs.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ViewHolder holder;
        // A recycled row already carries its holder in its tag, so inflating and binding happen
        // only for new rows.
        if(convertView == null)
        {
            convertView = View.inflate(context, R.layout.item_credit_detail,null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        DJICreditRecord.LogsEntity logsEntity = (DJICreditRecord.LogsEntity) getItem
                (position);

        // Each field is set on every call, so a recycled row never shows the values of the entry
        // it showed before.
        holder.creditTransaction.setText(logsEntity.getStatus_name());
        holder.creditTransactionDate.setText(logsEntity.getDate());
        holder.creditValue.setText(logsEntity.getChange());

        return convertView;
    }

    class ViewHolder
    {

        @Bind(R.id.credit_transaction)
        TextView creditTransaction;
        @Bind(R.id.credit_transac_date)
        TextView creditTransactionDate;
        @Bind(R.id.credit_value)
        TextView creditValue;

        /**
         * Finds and casts the three views through the generated ViewHolder binder.
         */
        ViewHolder(View view)
        {
            ButterKnife.bind(this, view);
        }
    }
}
