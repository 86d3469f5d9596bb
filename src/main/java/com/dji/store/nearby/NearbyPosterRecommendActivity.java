/*
 * Activity that shows recommended posters as a stack of swipeable cards. onCreate binds the views.
 * initData loads the poster list from the intent extra into a card adapter. initView wires the
 * close, left and right buttons and the fling callbacks, then reveals the root layout after 500
 * ms. Tapping a card's image, or flinging a card right-up, opens the poster's URL in a web
 * activity. When the adapter reports zero items left, the activity closes without a transition
 * animation.
 */
package com.dji.store.nearby;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dji.store.R;
import com.dji.store.base.BaseActivity;
import com.dji.store.common.CommonFunction;
import com.dji.store.model.NearbyPosterRecommendModel;
import com.dji.store.view.flingSwipe.SwipeFlingAdapterView;

import java.util.List;

public class NearbyPosterRecommendActivity extends BaseActivity implements SwipeFlingAdapterView.onFlingListener, SwipeFlingAdapterView.OnItemClickListener {
    private boolean isAnimating;
    private boolean isDismissed;
    private PosterRecommendFlingCardAdapter cardAdapter;
    @Bind(R.id.card_left_btn)
    Button leftButton;
    @Bind(R.id.imv_recommend_close)
    ImageView closeImage;
    @Bind(R.id.card_right_btn)
    Button rightButton;
    @Bind(R.id.swipe_view)
    SwipeFlingAdapterView swipeView;
    @Bind(R.id.layout_bottom)
    FrameLayout bottomLayout;
    @Bind(R.id.layout_root)
    FrameLayout rootLayout;
    /**
     * Alpha that updateButtonAlpha applies to both card buttons; the constructor sets it to 0.4.
     */
    private float buttonAlpha;
    private List<NearbyPosterRecommendModel> recommendList;

    public NearbyPosterRecommendActivity() {
        this.buttonAlpha = 0.4f;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_nearby_poster_recommend);
        // Binding must come before initData and initView, because both use swipeView and the other
        // bound views.
        ButterKnife.bind(this);
        this.initData();
        this.initView();
    }

    @Override
    protected void initHeader() {
        super.initHeader();
    }

    @Override
    protected void initData() {
        super.initData();
        final Intent intent = this.getIntent();
        if (intent != null) {
            // The extra is cast to the list type without a check. With no intent, recommendList
            // keeps its prior value, null on a fresh instance.
            this.recommendList = (List<NearbyPosterRecommendModel>) intent.getSerializableExtra("nearby_poster_recommend_list");
        }
        // The adapter is filled before it is set on the swipe view, so the first layout already
        // sees every card.
        this.cardAdapter = new PosterRecommendFlingCardAdapter(this);
        this.cardAdapter.addAll(this.recommendList);
        this.swipeView.setAdapter(this.cardAdapter);
    }

    @Override
    protected void initView() {
        super.initView();
        this.swipeView.setOnSystemUiVisibilityChangeListener(new NearbyPosterRecommendActivity$1(this));
        this.swipeView.setFlingListener(this);
        this.swipeView.setOnItemClickListener(this);
        this.closeImage.setOnClickListener(new NearbyPosterRecommendActivity$2(this));
        this.leftButton.setOnClickListener(new NearbyPosterRecommendActivity$3(this));
        this.rightButton.setOnClickListener(new NearbyPosterRecommendActivity$4(this));
        // Reveal the root layout shortly after the cards are laid out
        this.swipeView.postDelayed(new NearbyPosterRecommendActivity$5(this), 500L);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // unbind nulls the bound fields; this is why the delayed reveal task checks rootLayout for
        // null.
        ButterKnife.unbind(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    private void updateButtonAlpha() {
        // Both buttons always share the same alpha value.
        this.rightButton.setAlpha(this.buttonAlpha);
        this.leftButton.setAlpha(this.buttonAlpha);
    }

    @Override
    public void onAdapterAboutToEmpty(final int itemsInAdapter) {
        // Only a count of 0 closes the screen; a call reporting 1 item left does nothing.
        if (itemsInAdapter == 0) {
            this.defaultFinish();
            this.overridePendingTransition(0, 0);
        }
    }

    @Override
    public void onItemClicked(final MotionEvent motionEvent, final View view, final Object o) {
        // Only views tagged with the adapter's ViewHolder are handled; a click on any other view
        // is ignored.
        if (view.getTag() instanceof PosterRecommendFlingCardAdapter.ViewHolder) {
            // Raw touch coordinates are tested against the image's global visible rectangle, so a
            // tap on the card outside the image opens nothing.
            final int rawX = (int)motionEvent.getRawX();
            final int rawY = (int)motionEvent.getRawY();
            final View cardImageView = ((PosterRecommendFlingCardAdapter.ViewHolder)view.getTag()).cardImageView;
            final Rect rect = new Rect();
            cardImageView.getGlobalVisibleRect(rect);
            // Only open the poster when the touch lands on the card image
            if (rect.contains(rawX, rawY) && o instanceof NearbyPosterRecommendModel) {
                final NearbyPosterRecommendModel nearbyPosterRecommendModel = (NearbyPosterRecommendModel)o;
                // A null or empty URL is skipped, so tapping a poster without a link does nothing.
                if (nearbyPosterRecommendModel.getUrl() != null && nearbyPosterRecommendModel.getUrl().length() > 0) {
                    CommonFunction.startWebActivity(this, nearbyPosterRecommendModel.getUrl(), true, null);
                }
            }
        }
    }

    /**
     * Every exit direction except right-up is ignored, so those cards simply leave the stack.
     */
    @Override
    public void onLeftCardExit(final Object o) {
    }

    @Override
    public void onLeftDownCardExit(final Object o) {
    }

    @Override
    public void onLeftUpCardExit(final Object o) {
    }

    @Override
    public void onRightCardExit(final Object o) {
    }

    @Override
    public void onRightDownCardExit(final Object o) {
    }

    @Override
    public void onRightUpCardExit(final Object o) {
        // Uses the same URL checks as onItemClicked: a right-up fling of a poster with a link
        // opens it in a web activity, with the same true and null arguments.
        if (o instanceof NearbyPosterRecommendModel) {
            final NearbyPosterRecommendModel nearbyPosterRecommendModel = (NearbyPosterRecommendModel)o;
            if (nearbyPosterRecommendModel.getUrl() != null && nearbyPosterRecommendModel.getUrl().length() > 0) {
                CommonFunction.startWebActivity(this, nearbyPosterRecommendModel.getUrl(), true, null);
            }
        }
    }

    @Override
    public void onScroll(final float progressX, final View view, final float progressY) {
    }

    @Override
    public void removeFirstObjectInAdapter() {
        // Drops the adapter's item at position 0. The null check covers a call before initData has
        // created the adapter.
        if (this.cardAdapter != null) {
            this.cardAdapter.remove(0);
        }
    }
}
