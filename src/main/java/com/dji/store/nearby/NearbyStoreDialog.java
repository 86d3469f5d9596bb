/*
 * Shows a bottom-anchored dialog for one store from a nearby map. It fills a view holder from the
 * store's name, up to three newest events, its type icon and its satisfaction rating. Tapping an
 * event opens that task's detail; tapping the avatar or the detail button opens the store owner's
 * user center. All binding happens once, in onCreate, after the layout is set, so a null store
 * leaves the layout's default views untouched.
 */
package com.dji.store.nearby;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dji.store.R;
import com.dji.store.base.BaseActivity;
import com.dji.store.common.CommonFunction;
import com.dji.store.litener.DialogListener;
import com.dji.store.model.StoreModel;
import com.dji.store.util.Ln;
import com.dji.store.util.StringUtils;
import com.dji.store.view.CircleImageView;

import java.util.List;

/**
 * Uses the shared dialog style, then sizes and animates its own window in onCreate.
 */
public class NearbyStoreDialog extends Dialog {
    BaseActivity activity;

    StoreModel store;

    private StoreViewHolder viewHolder;

    private DialogListener listener;

    /**
     * The activity is kept because the click handlers start new screens from it.
     */
    public NearbyStoreDialog(BaseActivity activity, StoreModel store) {
        super(activity, R.style.dialog);
        this.activity = activity;
        this.store = store;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_map_store);

        // Pins the window to the bottom edge at full width and content height, so the card slides
        // over the lower part of the map and dismisses on an outside tap.
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setCanceledOnTouchOutside(true);
        window.setWindowAnimations(R.style.BottomDialog);

        // Runs after setContentView, because the holder binding below looks its views up in the
        // dialog's content.
        bindStoreData();
    }

    /**
     * Does nothing when store is null; otherwise every widget used here must exist in
     * dialog_map_store, or the holder constructor throws.
     */
    private void bindStoreData() {
        if (store != null) {
            viewHolder = new StoreViewHolder(this);
            Ln.e("initData userid = " + store.getId() + " nickname = " + store.getName());
            viewHolder.userName.setText(store.getName());
            // Clears taskLayout before the event rows are added, so only the rows built in this
            // call are shown.
            viewHolder.taskLayout.removeAllViews();
            List<StoreModel.NewestEventsEntity> events = store.getNewest_events();
            if (events != null && events.size() > 0) {
                viewHolder.noTaskLayout.setVisibility(View.GONE);
                viewHolder.taskLayout.setVisibility(View.VISIBLE);
                // Caps the list at three entries: with five events only indices 0 to 2 are shown.
                // subList is a view of the store's own list, and it is only read here.
                if (events.size() > 3)
                    events = events.subList(0, 3);
                for (final StoreModel.NewestEventsEntity task : events) {
                    // Inflated with attachToRoot false so the layout parameters come from
                    // taskLayout, while the view is attached by the addView call below.
                    TextView taskText = (TextView) getLayoutInflater().inflate(R.layout.include_map_store_task_text, viewHolder.taskLayout, false);
                    taskText.setText(task.getTitle());
                    taskText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Each row's listener captures its own task, so a tap opens the event
                            // that row shows.
                            CommonFunction.startTaskDetail(activity, task.getId(), task.isFlyersTask());
                        }
                    });
                    viewHolder.taskLayout.addView(taskText);
                }
            } else {
                viewHolder.noTaskLayout.setVisibility(View.VISIBLE);
                viewHolder.taskLayout.setVisibility(View.GONE);
            }
            viewHolder.userHeader.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CommonFunction.startUserCenter(activity, store.getUser_id(), true);
                }
            });
            CommonFunction.updateStoreType(viewHolder.storeTypeIcon, store);
            // A blank rating hides the bar. Otherwise the text is parsed as a float, and values
            // under 0.1 also hide it: "0.05" hides the bar, while "4.5" sets the rating to 4.5.
            if (!StringUtils.isBlank(store.getAverage_satisfaction_level())) {
                float rating = Float.valueOf(store.getAverage_satisfaction_level());
                if (rating < 0.1) {
                    viewHolder.ratingBar.setVisibility(View.GONE);
                } else
                    viewHolder.ratingBar.setRating(rating);
            } else {
                viewHolder.ratingBar.setVisibility(View.GONE);
            }
            // The detail button opens the same user center as the avatar, using the store's
            // user_id rather than the store's own id.
            viewHolder.detailButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CommonFunction.startUserCenter(activity, store.getUser_id(), true);
                }
            });
        }
    }

    /**
     * Holds the widgets of dialog_map_store. The constructor binds them from the dialog, so it
     * must run after setContentView. The three nearbyTask text fields are bound but not set here;
     * events are shown as rows added to taskLayout.
     */
    static class StoreViewHolder {
        @Bind(R.id.txt_nearby_task1)
        TextView nearbyTask1Text;

        @Bind(R.id.txt_nearby_task2)
        TextView nearbyTask2Text;

        @Bind(R.id.txt_nearby_task3)
        TextView nearbyTask3Text;

        @Bind(R.id.imv_user_header)
        CircleImageView userHeader;

        @Bind(R.id.imv_store_type)
        ImageView storeTypeIcon;

        @Bind(R.id.txt_user_name)
        TextView userName;

        @Bind(R.id.rating_bar)
        RatingBar ratingBar;

        @Bind(R.id.btn_detail)
        Button detailButton;

        @Bind(R.id.layout_task)
        LinearLayout taskLayout;

        @Bind(R.id.layout_no_task)
        LinearLayout noTaskLayout;

        StoreViewHolder(Dialog dialog) {
            ButterKnife.bind(this, dialog);
        }
    }


}
