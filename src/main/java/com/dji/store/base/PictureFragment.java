/*
 * Shows one image full size. Its location, either a local file path or an http URL, comes from the
 * fragment arguments. newInstance stores the location under "l_url", onActivityCreated reads it in
 * initData and then loads it in initView through ImageLoader. Local files are loaded directly with
 * the progress bar hidden at once; network loads hide the bar when they finish or fail. setImage
 * reloads a new URL into the existing view.
 */
package com.dji.store.base;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dji.store.R;
import com.dji.store.common.ImageLoader;
import com.dji.store.util.Ln;
import com.dji.store.util.StringUtils;
import com.squareup.picasso.Callback;

import java.io.File;

/**
 * Des:展示大图
 */
public class PictureFragment extends BaseFragment {
    @Bind(R.id.imv_image)
    ImageView imageView;

    @Bind(R.id.progress_bar)
    ProgressBar progressBar;
    private String url;

    /**
     * The "l_url" key must match the one initData reads.
     */
    public static PictureFragment newInstance(String url) {
        PictureFragment fragment = new PictureFragment();
        Bundle bundle = new Bundle();
        bundle.putString("l_url", url);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated into mContentView and its views are bound before
        // super.onCreateView runs, so the fields are set by the time initView uses them.
        mContentView = inflater.inflate(R.layout.fragment_gallery, null);
        ButterKnife.bind(this, mContentView);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initData must run first because initView reads the url it sets.
        initData();
        initView();
    }

    @Override
    protected void initData() {
        super.initData();
        url = getArguments().getString("l_url");

    }

    @Override
    protected void initView() {
        super.initView();
        if (!StringUtils.isBlank(url)) {
            Ln.e("initView mUrl  = " + url);
            // Anything that is not an http URL is treated as a local file path. The file load has
            // no completion callback, so the progress bar is hidden before it starts.
            if (!StringUtils.isHttpUrl(url)) {
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }
                ImageLoader.Instance().load(new File(url))
                    .fit()
                    .centerInside()
                    .into(imageView);
            } else {
                ImageLoader.Instance().load(url)
                    .fit()
                    .centerInside()
                    .config(Bitmap.Config.RGB_565)
                    .into(imageView, new Callback.EmptyCallback() {
                        @Override
                        public void onSuccess() {
                            // The load can finish after the activity starts finishing, or after
                            // unbind has set progressBar to null, so both are checked before
                            // touching the view.
                            if (!mActivity.isFinishing() && progressBar != null) {
                                progressBar.setVisibility(View.GONE);
                            }
                        }

                        @Override
                        public void onError() {
                            if (!mActivity.isFinishing() && progressBar != null) {
                                progressBar.setVisibility(View.GONE);
                            }
                        }
                    });
            }
        }
    }

    public void setImage(String url) {
        // imageView is null once onDestroyView has unbound, so the call does nothing then. The
        // string is always loaded as a URL, with no local-file branch, and the progress bar is not
        // shown again.
        if (!StringUtils.isBlank(url) && imageView != null) {
            ImageLoader.Instance().load(url)
                .fit()
                .centerInside()
                .config(Bitmap.Config.RGB_565)
                .into(imageView, new Callback.EmptyCallback() {
                    @Override
                    public void onSuccess() {
                        if (!mActivity.isFinishing() && progressBar != null) {
                            progressBar.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onError() {
                        if (!mActivity.isFinishing() && progressBar != null) {
                            progressBar.setVisibility(View.GONE);
                        }
                    }
                });
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls imageView and progressBar; the load callbacks and setImage check for
        // null because of this.
        ButterKnife.unbind(this);
    }

}
