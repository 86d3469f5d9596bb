/*
 * Feeds the coin screen's list: a balance header at position 0, one row per coin record, and a
 * footer that either offers to load more or says there is nothing more. The activity owns the
 * record list and the has-more flag and pushes them in through the setters, each of which rebinds
 * everything. A click on the footer calls back into the activity through the load-more listener.
 * Each record row picks its sign, type label and avatar by comparing the record's rewardee with
 * the signed-in user's id.
 */
package com.dji.store.account;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dji.store.R;
import com.dji.store.base.BaseActivity;
import com.dji.store.common.CommonFunction;
import com.dji.store.litener.LoadMoreListener;
import com.dji.store.model.CoinRecordsModel;
import com.dji.store.model.CoinsEntity;
import com.dji.store.model.DjiUserModel;
import com.dji.store.util.TimeUtils;
import com.dji.store.view.CircleImageView;

import java.util.List;

public class MyCoinListAdapter extends RecyclerView.Adapter {

    /**
     * View types returned by getItemViewType and mapped to layouts in onCreateViewHolder.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_DATA = 1;
    private static final int TYPE_MORE_RECORD = 2;

    /**
     * Transfer type values matched against each record to pick its type label.
     */
    public static final String SYSTEM_GRANTED = "system_granted";
    public static final String SHOPPING = "shopping";
    public static final String SHOPPING_REWARD = "shopping_reward";
    public static final String SERVICE_DISCOUNT = "service_discount";

    /**
     * Signed-in user's id, compared with each record's rewardee to decide the direction of the
     * transfer.
     */
    private int userId;
    private List<CoinRecordsModel> coinRecordsList;
    private CoinsEntity coinsEntity;
    private BaseActivity activity;
    LoadMoreListener loadMoreListener;
    /**
     * Whether the footer offers to load more; it is updated only through setCoinRecordsList.
     */
    private boolean hasMore;

    static class HeadViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.txt_available_coin)
        TextView availableCoin;
        @Bind(R.id.txt_total_coin)
        TextView totalCoin;
        @Bind(R.id.txt_future_coin)
        TextView futureCoin;
        @Bind(R.id.txt_coin_detail_title)
        TextView coinDetailTitle;
        @Bind(R.id.txt_no_coin_record)
        TextView noCoinRecord;

        public HeadViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

    }

    static class NoRecordViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.txt_no_coin_record)
        TextView noRecordText;

        public NoRecordViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    static class DataViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.txt_create_time)
        TextView createTime;
        @Bind(R.id.imv_avatar)
        CircleImageView avatar;
        @Bind(R.id.txt_type)
        TextView type;
        @Bind(R.id.txt_description)
        TextView description;
        @Bind(R.id.txt_amount)
        TextView amount;

        public DataViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

    }

    static class MoreRecordViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.txt_view_more)
        TextView viewMore;
        @Bind(R.id.txt_no_more)
        TextView noMore;

        public MoreRecordViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

    }

    public MyCoinListAdapter(BaseActivity activity, List<CoinRecordsModel> coinRecords, int userId, CoinsEntity coinsEntity, LoadMoreListener loadMoreListener) {
        this.activity = activity;
        this.coinRecordsList = coinRecords;
        this.userId = userId;
        this.coinsEntity = coinsEntity;
        this.loadMoreListener = loadMoreListener;
    }

    public List<CoinRecordsModel> getCoinRecordsList() {
        return coinRecordsList;
    }

    /**
     * The activity passes the same growing list on every page, so this call mainly updates hasMore
     * and triggers a full rebind.
     */
    public void setCoinRecordsList(List<CoinRecordsModel> coinRecordsList, boolean hasMore) {
        this.coinRecordsList = coinRecordsList;
        this.hasMore = hasMore;
        notifyDataSetChanged();
    }

    public CoinsEntity getCoinsEntity() {
        return coinsEntity;
    }

    public void setCoinsEntity(CoinsEntity coinsEntity) {
        this.coinsEntity = coinsEntity;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = activity.getLayoutInflater();
        switch (viewType) {
            case TYPE_HEADER: {
                viewHolder = new HeadViewHolder(inflater.inflate(R.layout.item_coin_header_view, parent, false));
                break;
            }
            case TYPE_DATA: {
                viewHolder = new DataViewHolder(inflater.inflate(R.layout.item_coin_detail, parent, false));
                break;
            }
            case TYPE_MORE_RECORD: {
                // The footer uses the task list's footer layout, which provides the view-more and
                // no-more views.
                viewHolder = new MoreRecordViewHolder(inflater.inflate(R.layout.item_my_task_footer, parent, false));
                break;
            }
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case TYPE_HEADER: {
                bindHeader((HeadViewHolder) holder, position);
                break;
            }
            case TYPE_DATA: {
                bindDataRecord((DataViewHolder) holder, position);
                break;
            }
            case TYPE_MORE_RECORD: {
                bindMoreRecord((MoreRecordViewHolder) holder, position);
                break;
            }
        }
    }

    /**
     * A fresh click listener is set on every bind, replacing the one left from the holder's
     * previous use.
     */
    private void bindMoreRecord(MoreRecordViewHolder holder, int position) {
        holder.viewMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (loadMoreListener != null) {
                    loadMoreListener.loadMore();
                }
            }
        });
        // Exactly one footer view is visible: the prompt while hasMore is true, and the end label
        // otherwise.
        if (hasMore) {
            holder.viewMore.setVisibility(View.VISIBLE);
            holder.noMore.setVisibility(View.GONE);
        } else {
            holder.viewMore.setVisibility(View.GONE);
            holder.noMore.setVisibility(View.VISIBLE);
        }
    }

    private void bindDataRecord(DataViewHolder holder, int position) {
        // Position is shifted by one for the header, so position 1 shows the first record.
        CoinRecordsModel coinRecords = getCoinRecord(position);
        if (coinRecords != null) {
            // The amount is shown as a credit when the current user is the rewardee and as a debit
            // otherwise. For example, a 20-coin record whose rewardee id equals userId reads +20,
            // and any other reads -20.
            if (isRewardedToCurrentUser(coinRecords)) {
                holder.amount.setText("+" + (coinRecords.getAmount()));
            } else {
                holder.amount.setText("-" + (coinRecords.getAmount()));
            }
            // A null or empty description hides the line instead of leaving a blank gap.
            if (coinRecords.getDescription() == null || coinRecords.getDescription().length() == 0) {
                holder.description.setVisibility(View.GONE);
            } else {
                holder.description.setVisibility(View.VISIBLE);
                holder.description.setText(coinRecords.getDescription());
            }
            holder.createTime.setText(TimeUtils.getMonthDay(coinRecords.getCreated_at()));
            // Transfer types not matched below keep the system-granted label.
            int typeStringResId = R.string.system_granted;
            switch (coinRecords.getTransfer_type()) {
                case SHOPPING_REWARD:
                    typeStringResId = R.string.shopping_reward;
                    break;
                case SERVICE_DISCOUNT:
                    typeStringResId = R.string.service_discount;
                    break;
                case SHOPPING:
                    typeStringResId = R.string.shopping;
                    break;
                case SYSTEM_GRANTED:
                    typeStringResId = R.string.system_granted;
                    break;
            }
            holder.type.setText(activity.getString(typeStringResId));
            // System records and records without a user get the app icon. Otherwise the avatar
            // shows the other party: the giving user when the current user received the coins, and
            // the rewardee when they did not.
            if (coinRecords.isFrom_system() || coinRecords.getUser() == null) {
                holder.avatar.setImageResource(R.mipmap.dji_icon);
            } else {
                if (isRewardedToCurrentUser(coinRecords)) {
                    CommonFunction.showHeader(holder.avatar, coinRecords.getUser());
                } else {
                    CommonFunction.showHeader(holder.avatar, coinRecords.getRewardee());
                }

            }
        }
    }

    private void bindHeader(HeadViewHolder holder, int position) {
        if (coinsEntity != null) {
            // Each balance is cast to int before being turned into text, so the header shows whole
            // numbers.
            holder.availableCoin.setText("" + (int) coinsEntity.getAvailable());
            holder.totalCoin.setText("" + (int) coinsEntity.getTotal());
            holder.futureCoin.setText("" + (int) coinsEntity.getAvailable_soon());
        }
        // The header carries the empty-state notice, because with no records getItemCount yields
        // only this row.
        if (coinRecordsList == null || coinRecordsList.size() == 0) {
            holder.noCoinRecord.setVisibility(View.VISIBLE);
        } else {
            holder.noCoinRecord.setVisibility(View.GONE);
        }
    }

    /**
     * True only when the record has a rewardee whose id equals userId; a null record or a missing
     * rewardee counts as outgoing.
     */
    private boolean isRewardedToCurrentUser(CoinRecordsModel coinRecordsModel) {
        boolean rewardedToCurrentUser = false;
        if (coinRecordsModel != null) {
            DjiUserModel rewardee = coinRecordsModel.getRewardee();
            if (rewardee != null) {
                if (userId == rewardee.getId()) {
                    rewardedToCurrentUser = true;
                }
            }
        }
        return rewardedToCurrentUser;
    }

    /**
     * Returns null for the header position or an empty list, and bindDataRecord skips binding on
     * null.
     */
    private CoinRecordsModel getCoinRecord(int position) {
        CoinRecordsModel record = null;
        if (coinRecordsList != null && coinRecordsList.size() != 0) {
            if (position != 0) {
                record = coinRecordsList.get(position - 1);
            }
        }
        return record;
    }

    @Override
    public int getItemCount() {
        // A non-empty list adds two rows, the header and the footer. For example, three records
        // give five items: positions 1 to 3 are records and position 4 is the footer. A null or
        // empty list gives the header alone, so no footer appears.
        if (coinRecordsList != null && coinRecordsList.size() != 0) {
            return coinRecordsList.size() + 2;
        } else {
            return 1;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The list size is only read past the header, so an empty adapter still shows the header
        if (position == 0) {
            return TYPE_HEADER;
        } else if (position < coinRecordsList.size() + 1) {
            // Positions 1 through size are records; position size + 1 is the footer.
            return TYPE_DATA;
        } else {
            return TYPE_MORE_RECORD;
        }
    }

}
