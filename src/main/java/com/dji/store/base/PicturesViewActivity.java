/*
 * Full-screen pager showing one or more images, given as URL strings or as PictureModel objects
 * through intent extras, opening at a chosen page. initData gathers the extras into imageUrls or
 * pictureModels, and initView hands whichever is non-null to PhotoAdapter, which builds a
 * PictureFragment per page, while a 1-based counter follows the pager. The menu button opens a
 * bottom dialog whose save entry asks for confirmation and then saves the current page's image
 * through BitmapUtils. URL lists take priority over picture models in the view setup, the save
 * action and the adapter alike.
 */
package com.dji.store.base;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dji.store.R;
import com.dji.store.model.PictureModel;
import com.dji.store.util.BitmapUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class PicturesViewActivity extends BaseActivity {
    @Bind(R.id.pager)
    ViewPager pager;
    @Bind(R.id.txt_position)
    TextView positionText;
    @Bind(R.id.txt_sum)
    TextView sumText;
    @Bind(R.id.layout_position)
    LinearLayout positionLayout;
    @Bind(R.id.imv_back)
    ImageView backButton;
    @Bind(R.id.imv_menu)
    ImageView menuButton;

    private PhotoAdapter adapter;
    /**
     * Starting page from the picture_position extra, 0 by default.
     */
    private int position;
    List<String> imageUrls;
    private List<String> smallUrls;
    List<PictureModel> pictureModels;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pictures_view);
        // Binding must precede initView, which uses every bound view.
        ButterKnife.bind(this);
        initData();
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(this.getName());
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(this.getName());
        MobclickAgent.onPause(this);
    }

    @Override
    protected void initHeader() {
        super.initHeader();
    }

    @Override
    protected void initData() {
        super.initData();
        Intent intent = getIntent();
        position = intent.getIntExtra("picture_position", 0);
        imageUrls = intent.getStringArrayListExtra("picture_urls");
        String imageUrl = intent.getStringExtra("picture_url");
        smallUrls = intent.getStringArrayListExtra("picture_small_urls");
        // The picture_model_list extra must be an ArrayList of PictureModel, or this cast throws.
        pictureModels = (ArrayList<PictureModel>) intent.getSerializableExtra("picture_model_list");
        PictureModel pictureModel = (PictureModel) intent.getSerializableExtra("picture_model");
        // A single picture_model is appended to the model list, which is created if absent; only
        // without it is a single picture_url appended to imageUrls. Example: picture_urls [a, b]
        // plus picture_url c gives [a, b, c].
        if (pictureModel != null) {
            if (pictureModels == null) {
                pictureModels = new ArrayList<>();
            }
            pictureModels.add(pictureModel);
        }else if(imageUrl != null){
            if (imageUrls == null){
                imageUrls = new ArrayList<>();
            }
            imageUrls.add(imageUrl);
        }
    }

    @Override
    protected void initView() {
        super.initView();
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                defaultFinish();
            }
        });

        adapter = new PhotoAdapter(getSupportFragmentManager());
        // imageUrls wins when both lists are set; with neither, the adapter stays empty with a
        // count of 0. The counter strip is hidden for zero or one image.
        if (imageUrls != null) {
            adapter.setUrls(imageUrls);
            sumText.setText(imageUrls.size() + "");
            positionLayout.setVisibility(imageUrls.size() <= 1 ? View.GONE : View.VISIBLE);
        } else if (pictureModels != null) {
            adapter.setPictures(pictureModels);
            sumText.setText(pictureModels.size() + "");
            positionLayout.setVisibility(pictureModels.size() <= 1 ? View.GONE : View.VISIBLE);
        }
        menuButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showOperationDialog();
            }
        });

        pager.setAdapter(adapter);
        // Only page selection matters here; it shows the 1-based index, e.g. page 2 shows "3",
        // against the total in sumText.
        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                positionText.setText(String.valueOf(position + 1));
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });
        // Must follow setAdapter so the starting page can be reached.
        pager.setCurrentItem(position);
    }

    /**
     * Asks for confirmation under an empty title; OK saves the image at imageUrl through
     * BitmapUtils, Cancel does nothing.
     */
    public void savePicture(final String imageUrl) {
        String title = "";
        showAlertDialog(title, getString(R.string.picture_save_message),
                getString(R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        BitmapUtils.saveImageFile(PicturesViewActivity.this, imageUrl);
                    }
                }, getString(R.string.cancel), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
    }

    /**
     * Builds a full-width, content-high dialog pinned to the bottom of the screen from
     * dialog_pictures_view, with cancel and save handlers.
     */
    final void showOperationDialog() {
        View view = LayoutInflater.from(PicturesViewActivity.this).inflate(R.layout.dialog_pictures_view, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.CustomAlertDialog);
        builder.setView(view);

        final AlertDialog dialog = builder.create();
        // Window attributes are set after create and before show, so the size and gravity apply
        // when it appears.
        Window mWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = mWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        mWindow.setAttributes(lp);
        mWindow.setGravity(Gravity.BOTTOM);

        TextView saveText = (TextView) view.findViewById(R.id.txt_save);
        TextView deleteText = (TextView) view.findViewById(R.id.txt_delete);
        TextView cancelText = (TextView) view.findViewById(R.id.txt_cancel);
        View deleteView = view.findViewById(R.id.line_delete);

        cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        saveText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saves the page shown now: the URL from imageUrls, or the original URL of its
                // PictureModel. A model or URL set that is null returns before the dialog is
                // dismissed.
                int item = pager.getCurrentItem();
                if (imageUrls != null) {
                    savePicture(imageUrls.get(item));
                } else if (pictureModels != null) {
                    PictureModel pictureModel = pictureModels.get(item);
                    if (pictureModel == null || pictureModel.getUrls() == null) {
                        return;
                    }
                    savePicture(pictureModel.getUrls().getOriginal());
                }
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Pager adapter that creates a PictureFragment per page from a URL, or from a PictureModel's
     * original URL, and tracks the fragments it made so that replacing the data can remove them.
     */
    public static class PhotoAdapter extends FragmentPagerAdapter {

        private List<String> urls;
        private List<PictureModel> pictureModels;
        private FragmentManager fragmentManager;
        private List<PictureFragment> fragments;
        private List<String> smallUrls;

        public PhotoAdapter(FragmentManager fm, List<PictureModel> pictureModelList) {
            super(fm);
            fragmentManager = fm;
            pictureModels = pictureModelList;
        }

        public PhotoAdapter(FragmentManager fm, List<String> urls, List<String> smallUrls) {
            super(fm);
            this.urls = urls;
            this.smallUrls = smallUrls;
            fragmentManager = fm;
        }

        public PhotoAdapter(FragmentManager fm) {
            super(fm);
            fragmentManager = fm;
        }

        /**
         * Replaces the URL list, removes the old tracked fragments, then tells the pager to
         * rebuild.
         */
        public void setUrls(List<String> urls) {
            this.urls = urls;
            clearFragments();
            notifyDataSetChanged();
        }

        public void setPictures(List<PictureModel> pictures) {
            this.pictureModels = pictures;
            clearFragments();
            notifyDataSetChanged();
        }

        /**
         * Does nothing when no fragment is tracked; otherwise removes all tracked fragments in one
         * commit and forgets them.
         */
        private void clearFragments() {
            if (fragments == null || fragments.size() == 0) {
                return;
            }
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            for (int i = 0; i < fragments.size(); i++) {
                transaction.remove(fragments.get(i));
            }
            transaction.commit();
            fragments.clear();
        }

        /**
         * Reporting every page as gone makes notifyDataSetChanged rebuild all pages through
         * getItem with the new data.
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        @Override
        public int getCount() {

            // Counts URLs when set, else models, else 0.
            int count = 0;
            if (urls != null) {
                count = urls.size();
            } else if (pictureModels != null) {
                count = pictureModels.size();
            }
            return count;
        }

        @Override
        public Fragment getItem(int position) {
            // Each call makes a new fragment and records it for clearFragments; a model without
            // URLs gets a plain Fragment that is not recorded.
            if (fragments == null) {
                fragments = new ArrayList<>();
            }
            Fragment fragment = null;
            if (urls != null) {
                fragment = PictureFragment.newInstance(urls.get(position));
                fragments.add((PictureFragment) fragment);
            } else if (pictureModels != null) {
                PictureModel pictureModel = pictureModels.get(position);
                if (pictureModel == null || pictureModel.getUrls() == null) {
                    return new Fragment();
                }
                fragment = PictureFragment.newInstance(pictureModel.getUrls().getOriginal());
                fragments.add((PictureFragment) fragment);
            }
            return fragment;
        }
    }
}
