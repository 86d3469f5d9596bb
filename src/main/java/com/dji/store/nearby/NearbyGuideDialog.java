/*
 * Full-screen guide dialog that a tap outside cannot close, stepped through with three presses of
 * one button. onCreate sizes the window, reads the region flag once and calls init. init binds the
 * views and wires the start button to a step counter that its click handler shares; it also
 * schedules a delayed slide-in of the top image. The first press shows the second tip and reveals
 * the five guide images through showGuideItems, the second press shows the third tip and relabels
 * the button, and the third press dismisses the dialog.
 */
package com.dji.store.nearby;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.dji.store.R;
import com.dji.store.base.BaseActivity;
import com.dji.store.litener.DialogListener;

public class NearbyGuideDialog extends Dialog {

    /**
     * Used only in onCreate for the region lookup; when it is null, isChina stays false.
     */
    private BaseActivity activity;
    private boolean isChina;

    private DialogListener listener;
    GuideViewHolder viewHolder;
    /**
     * Counts presses of the start button since init. Only the values 0, 1 and 2 select an action;
     * any later press just increments it.
     */
    int step;

    public NearbyGuideDialog(BaseActivity context, DialogListener listener) {
        super(context, R.style.dialog);
        activity = context;
        this.listener = listener;
    }

    /**
     * Variant without a listener, so listener stays null.
     */
    public NearbyGuideDialog(BaseActivity context) {
        super(context, R.style.dialog);
        activity = context;
    }

    @Override
    protected void onCreate(Bundle saveInstance) {
        super.onCreate(saveInstance);
        setContentView(R.layout.dialog_map_user_guide);

        Window window = getWindow();
        // MATCH_PARENT on both axes makes the dialog cover the screen instead of wrapping its
        // content.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        window.setWindowAnimations(R.style.CenterDialog);
        // Read here once; showGuideItems later uses it to choose the artwork for the learn and
        // teach images.
        if (activity != null)
            isChina = activity.getBaseApplication().isChina();
        setCanceledOnTouchOutside(false);
        init();
    }

    private void init() {
        // Must run after setContentView, because the binder looks up required ids in the dialog's
        // content and throws if any is missing.
        viewHolder = new GuideViewHolder(this);
        step = 0;

        viewHolder.startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The value tested is the number of earlier presses, because step is increased
                // after the branch. Press 1 sees 0, press 2 sees 1 and press 3 sees 2 and
                // dismisses.
                if (step == 0) {
                    viewHolder.tipsText.setText(R.string.nearby_user_guide_tips2);
                    showGuideItems();
                } else if (step == 1) {
                    viewHolder.tipsText.setText(R.string.nearby_user_guide_tips3);
                    viewHolder.startButton.setText(R.string.nearby_user_guide_start);
                } else if (step == 2) {
                    dismiss();
                }
                step++;
            }
        });

        // Handler() binds to the looper of the calling thread, which is the thread running
        // onCreate. 300 ms later the logo becomes visible and starts its 700 ms slide from above.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                viewHolder.djiLogo.setVisibility(View.VISIBLE);
                YoYo.with(Techniques.SlideInDown)
                        .duration(700)
                        .playOn(viewHolder.djiLogo);
            }
        }, 300);
    }

    /**
     * Each image is made VISIBLE right before its animation so that it appears while sliding. All
     * five share one interpolator and start at the same moment, not one after another.
     */
    final void showGuideItems() {
        final AccelerateDecelerateInterpolator interpolator = new AccelerateDecelerateInterpolator();

        viewHolder.deviceImage.setVisibility(View.VISIBLE);
        YoYo.with(Techniques.SlideInDown)
                .duration(700)
                .interpolate(interpolator)
                .playOn(viewHolder.deviceImage);

        viewHolder.flyImage.setVisibility(View.VISIBLE);
        YoYo.with(Techniques.SlideInDown)
                .duration(700)
                .interpolate(interpolator)
                .playOn(viewHolder.flyImage);

        viewHolder.aerialImage.setVisibility(View.VISIBLE);
        YoYo.with(Techniques.SlideInDown)
                .duration(700)
                .interpolate(interpolator)
                .playOn(viewHolder.aerialImage);

        // Outside China the learn and teach images get alternate artwork before they appear;
        // otherwise they keep the images set by the layout.
        if (!isChina) {
            viewHolder.learnImage.setImageResource(R.mipmap.nearby_guide_learn_pro);
            viewHolder.teachImage.setImageResource(R.mipmap.nearby_guide_teach_pro);
        }

        viewHolder.learnImage.setVisibility(View.VISIBLE);
        YoYo.with(Techniques.SlideInDown)
                .duration(700)
                .interpolate(interpolator)
                .playOn(viewHolder.learnImage);

        viewHolder.teachImage.setVisibility(View.VISIBLE);
        YoYo.with(Techniques.SlideInDown)
                .duration(700)
                .interpolate(interpolator)
                .playOn(viewHolder.teachImage);

    }

    /**
     * Its fields are filled by NearbyGuideDialog$GuideViewHolder$$ViewBinder when the constructor
     * calls ButterKnife.bind.
     */
    static class GuideViewHolder {
        @Bind(R.id.nearby_guide_dji)
        ImageView djiLogo;
        @Bind(R.id.nearby_guide_device)
        ImageView deviceImage;
        @Bind(R.id.nearby_guide_fly)
        ImageView flyImage;
        @Bind(R.id.nearby_guide_teach)
        ImageView teachImage;
        @Bind(R.id.nearby_guide_learn)
        ImageView learnImage;
        @Bind(R.id.nearby_guide_aerial)
        ImageView aerialImage;
        @Bind(R.id.txt_tips)
        TextView tipsText;
        @Bind(R.id.btn_start)
        Button startButton;

        GuideViewHolder(Dialog dialog) {
            ButterKnife.bind(this, dialog);
        }
    }
}
