/*
 * Hosts a fragment view with three sibling panels found by id in fragment_progress (content,
 * progress and network error) and keeps one of them shown by swapping visibilities. onViewCreated
 * resolves the panels through ensureViews and only then sets viewCreated, which gates every
 * showProgress, showError and showContent call. Callers put their own view inside the content
 * panel with setContentView. onDestroyView drops all cached references, so the next view creation
 * looks the panels up again.
 */
package com.dji.store.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.AnimationUtils;

import com.dji.store.R;

public class ProgressFragment extends Fragment {
    /**
     * True between onViewCreated and onDestroyView; while false, the show methods do nothing.
     */
    private boolean viewCreated;
    private boolean visible;
    /**
     * The caller's view placed inside contentLayout, or null if none has been set for the current
     * view.
     */
    private View contentView;
    private View contentLayout;
    private View progressLayout;
    private View networkErrorLayout;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        return inflater.inflate(R.layout.fragment_progress, container, false);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Panels are resolved before viewCreated becomes true, so the show methods never reach
        // null panels.
        ensureViews();
        viewCreated = true;
    }


    @Override
    public void onDestroyView() {
        // Clearing contentLayout and progressLayout does more than release the old hierarchy:
        // ensureViews skips its lookup while both are non-null, so without this the stale panels
        // would survive into the next view.
        viewCreated = false;
        visible = false;
        contentView = null;
        contentLayout = null;
        progressLayout = null;
        networkErrorLayout = null;
        super.onDestroyView();
    }

    public View getContentView() {
        return contentView;
    }

    public void setContentView(int layoutId) {
        // Needs an attached activity. Inflating with a null root leaves the layout's root without
        // parent layout params, so addView later supplies defaults.
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View contentView = inflater.inflate(layoutId, null);

        setContentView(contentView);
    }

    public void setContentView(View view) {
        ensureViews();

        if (view == null) {
            throw new IllegalArgumentException("Content view can't be null");
        }

        if (!(contentLayout instanceof ViewGroup)) {
            throw new IllegalStateException("Can't be used with a custom content view");
        }

        ViewGroup containerView = (ViewGroup) contentLayout;
        ViewParent parent = view.getParent();

        // A detached view replaces the previous content view at the same child index, keeping its
        // place among the content panel's other children. A view already inside the panel is only
        // recorded.
        if (parent == null) {
            if (this.contentView == null) {
                containerView.addView(view);
            } else {
                int index = containerView.indexOfChild(this.contentView);
                containerView.removeView(this.contentView);
                containerView.addView(view, index);
            }
        } else if (parent != containerView) {
            throw new IllegalArgumentException("Content view can't be in other ViewGroup");
        }

        this.contentView = view;
    }

    public void showProgress() {
        showProgress(true);
    }

    public void showProgress(boolean animate) {
        if (viewCreated) {
            // Picks the panel to hide: content if it is visible, otherwise the error panel. For
            // example, after showError the content panel is GONE, so the error panel fades out
            // while progress fades in.
            if (progressLayout.getVisibility() != View.VISIBLE) {
                View currentView = contentLayout.getVisibility() == View.VISIBLE ? contentLayout : networkErrorLayout;
                switchViews(currentView, progressLayout, animate);
            }
        }
    }

    public void showError() {
        showError(true);
    }

    public void showError(boolean animate) {
        if (viewCreated) {
            if (networkErrorLayout.getVisibility() != View.VISIBLE) {
                View currentView = contentLayout.getVisibility() == View.VISIBLE ? contentLayout : progressLayout;
                switchViews(currentView, networkErrorLayout, animate);
            }
        }
    }

    public void showContent() {
        showContent(true);
    }

    public void showContent(boolean animate) {
        if (viewCreated) {
            if (contentLayout.getVisibility() != View.VISIBLE) {
                View currentView = (networkErrorLayout.getVisibility() == View.VISIBLE ? networkErrorLayout : progressLayout);
                switchViews(currentView, contentLayout, animate);
            }
        }
    }

    /**
     * Without animation, clearAnimation stops any fade still running from an earlier switch, so
     * the new visibility shows at once. Visibility is set the same way in both cases.
     */
    private void switchViews(View fromView, View toView, boolean animate) {
        if (animate) {
            fromView.startAnimation(AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_out));
            toView.startAnimation(AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_in));
        } else {
            fromView.clearAnimation();
            toView.clearAnimation();
        }
        fromView.setVisibility(View.GONE);
        toView.setVisibility(View.VISIBLE);
    }


    /**
     * Must be called after the view is created; before that, or after onDestroyView,
     * networkErrorLayout is null.
     */
    public void setNetworkErrorClickListener(View.OnClickListener listener) {
        networkErrorLayout.setOnClickListener(listener);
    }

    public boolean isViewCreated() {
        return this.viewCreated;
    }


    /**
     * Looks up the three panels once per view and caches them. A missing id throws a
     * RuntimeException that names the id.
     */
    private void ensureViews() {
        if (contentLayout != null && progressLayout != null) {
            return;
        }

        View view = getView();
        if (view == null) {
            throw new IllegalStateException("Content view not yet created");
        }

        progressLayout = view.findViewById(R.id.progress_layout);
        if (progressLayout == null) {
            throw new RuntimeException(
                    "Your content must have a ViewGroup whose id attribute is " + "'R.id.progress_layout'");
        }

        networkErrorLayout = view.findViewById(R.id.network_error_layout);
        if (networkErrorLayout == null) {
            throw new RuntimeException(
                    "Your content must have a ViewGroup whose id attribute is " + "'R.id.network_error_layout'");
        }

        contentLayout = view.findViewById(R.id.content_layout);
        if (contentLayout == null) {
            throw new RuntimeException(
                    "Your content must have a ViewGroup whose id attribute is " + "'R.id.content_layout'");
        }

        if (contentView == null) {
            showContent(false);
        }
    }
}
