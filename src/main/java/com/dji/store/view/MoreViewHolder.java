/*
 * RecyclerView holder that finds four views of one row by resource id and keeps them in public
 * fields for callers to read directly.
 */
package com.dji.store.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dji.store.R;

public class MoreViewHolder extends RecyclerView.ViewHolder {

	@Bind(R.id.more_info)
	public TextView mTxtMoreInfo;

	@Bind(R.id.layout_more)
	public RelativeLayout mLayoutMore;

	@Bind(R.id.layout_loading)
	public LinearLayout mLayoutLoading;

	@Bind(R.id.root)
	public RelativeLayout mRoot;

	public MoreViewHolder(View itemView) {
		super(itemView);
		// Binding in the constructor fills every @Bind field before the holder is returned, so
		// callers can use the fields at once.
		ButterKnife.bind(this, itemView);
	}
}
