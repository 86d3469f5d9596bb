/*
 * Supplies square avatar views for a grid of users, showing at most the first six. The square's
 * pixel size is read once from a dimension resource in the constructor. setData swaps the list and
 * triggers a redraw.
 */
package com.dji.store.main;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dji.store.R;
import com.dji.store.base.BaseActivity;
import com.dji.store.common.CommonFunction;
import com.dji.store.model.DjiUserModel;

import java.util.List;

public class HeaderGridAdapter
        extends BaseAdapter
{
    private BaseActivity activity;

    private List<DjiUserModel> users;
    private int itemSize;

    public HeaderGridAdapter(BaseActivity activity, List<DjiUserModel> users)
    {
        this.activity = activity;
        this.users = users;
        initItemSize();
    }

    private void initItemSize()
    {
        // Read once here; every item in getView is sized to this value in both width and height.
        itemSize = activity.getResources().getDimensionPixelSize(R.dimen.xxxlarge_space);
    }

    /**
     * Replaces the user list and refreshes the grid.
     */
    public void setData(List<DjiUserModel> users)
    {
        this.users = users;
        notifyDataSetChanged();
    }

    @Override
    public int getCount()
    {
        // A null list gives 0 items, and longer lists are capped. For example, 10 users give a
        // count of 6, and 4 users give 4.
        return (users == null) ? 0 : ((users.size() > 6) ? 6 : users.size());
    }

    @Override
    public DjiUserModel getItem(int position)
    {
        // The grid asks only for positions below getCount, so the index stays within the list; an
        // empty or null list yields null.
        return (users == null) ? null : ((users.size() == 0) ? null : users.get(position));
    }

    @Override
    public long getItemId(int position)
    {
        // Every item reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        if (convertView == null)
        {
            // A recycled view is reused, and a layout is inflated only when none is offered.
            convertView = View.inflate(activity, R.layout.item_user_header, null);
        }
        ImageView imv_Header = (ImageView) convertView.findViewById(R.id.imv_avatar);
        // The cast requires the avatar in item_user_header to sit directly inside a LinearLayout.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) imv_Header.getLayoutParams();
        params.width = itemSize;
        params.height = itemSize;
        imv_Header.setLayoutParams(params);
        // The user at this position supplies the avatar shown in the view.
        CommonFunction.showHeader(imv_Header, getItem(position));
        return convertView;
    }
}
