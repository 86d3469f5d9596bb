/*
 * Lets the user pick up to a limit of images from the device's media store and returns them to the
 * caller as a list extra. onCreate binds views, reads the limit from the intent, starts a
 * background query whose result fills the grid adapter, then wires the grid toggles and the finish
 * button. Toggling a grid cell calls addSelectedPicture or removeSelectedPicture, which keep three
 * things in step: the thumbnail strip in selectLayout, the selectedViews map keyed by file path,
 * and the selectedPictures list that is sent back on finish. The finish button label shows the
 * running count against sizeLimit.
 */
package com.dji.store.base;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ToggleButton;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dji.store.R;
import com.dji.store.account.GridImageSelectAdapter;
import com.dji.store.common.ImageLoader;
import com.dji.store.model.Picture;
import com.dji.store.util.Ln;
import com.dji.store.view.Header;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PicturesSelectActivity extends PhotoActivity {
    @Bind(R.id.header)
    Header header;
    @Bind(R.id.btn_finish)
    Button finishButton;
    @Bind(R.id.layout_select)
    LinearLayout selectLayout;
    @Bind(R.id.horizontal_view)
    HorizontalScrollView horizontalView;
    @Bind(R.id.layout_bottom)
    RelativeLayout bottomLayout;
    @Bind(R.id.grid_view)
    GridView gridView;

    GridImageSelectAdapter adapter;
    /**
     * Maps each selected picture's file path to its thumbnail in selectLayout; its size is the
     * selection count compared with sizeLimit.
     */
    Map<String,ImageView> selectedViews;
    /**
     * Selected pictures in the order they were picked; this is the list returned under the
     * pictures extra.
     */
    ArrayList<Picture> selectedPictures;
    /**
     * Empty list handed to the adapter in initView; loaded results reach the adapter through
     * setData instead.
     */
    private List<Picture> allPictures;

    /**
     * 查询相册时排除此目录下的图片
     */
    protected static final String FILE_SAVEPATH =
            Environment.getExternalStorageDirectory().getAbsolutePath()
                    + "/DjiStore/Portrait";
    /**
     * Value of the pictures_max_size extra, or -1 when the extra is absent.
     */
    private int maxSize;
    /**
     * How many more pictures may be picked in this session; stays 6 when the intent carries no
     * extras.
     */
    int sizeLimit = 6;

    public PicturesSelectActivity() {
        // Created here rather than in initData, so it exists before any view callback can touch
        // it.
        selectedViews = new HashMap<>();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_select);
        // Binding must come before initHeader and initView, which use the bound header, grid and
        // button.
        ButterKnife.bind(this);
        initData();
        initHeader(header);
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }



    @Override
    protected void initHeader(Header header) {
        super.initHeader(header);
        header.setCenterText(R.string.gallery,null);
    }

    @Override
    protected void initData() {
        super.initData();
        if (getIntent().getExtras() != null) {
            // Example: pictures_size 2 with pictures_max_size 9 gives sizeLimit 7; without a
            // positive max size the default of 6 applies, giving 4.
            int size = getIntent().getExtras().getInt("pictures_size",0);

            this.maxSize = getIntent().getExtras().getInt("pictures_max_size",-1);
            if (maxSize > 0) {
                sizeLimit = maxSize - size;
            }else {
                sizeLimit = 6 - size;
            }
            Ln.e("initData mSizeLimit = " + sizeLimit + " size = " + size);
        }
        allPictures = new ArrayList<>();
        selectedPictures = new ArrayList<>();
        // The query finishes on the main thread in onPostExecute, which cannot run until onCreate
        // returns, so initView has already created the adapter by then.
        loadPictures();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void initView() {
        super.initView();
        adapter =new GridImageSelectAdapter(this,allPictures);
        gridView.setAdapter(adapter);
        // The label starts as 0 over the limit, e.g. "0/4".
        finishButton.setText(getString(R.string.finish_text,"0/"+sizeLimit));
        adapter.setOnImageSelectClickListener(new GridImageSelectAdapter.OnImageSelectClickListener() {
            @Override
            public void onItemClick(ToggleButton toggleButton, int position, Picture picture, boolean isChecked) {
                Ln.e("onItemClick position = " + position + " isChecked = " + isChecked);
                // When the count has already reached sizeLimit the toggle is unchecked again and a
                // toast shows the limit; a path already selected is skipped. Unchecking always
                // goes to removeSelectedPicture, which ignores paths that are not selected.
                if (isChecked) {
                    if (selectedViews.size() >= sizeLimit) {
                        toggleButton.setChecked(false);
                        showNotifyToast(getString(R.string.picture_limit_count,sizeLimit));
                    } else if (!selectedViews.containsKey(picture.getFilePath())){
                        addSelectedPicture(picture, toggleButton);
                    }
                } else {
                    removeSelectedPicture(picture, toggleButton);
                }
            }

        });
        finishButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // Returns the pictures in selection order with RESULT_OK and closes the screen.
                intent.putExtra("pictures",selectedPictures);
                setResult(RESULT_OK,intent);
                finish();
            }
        });
    }

    @Override
    protected void onProcessPhoto(File file) {

    }


    /**
     * 选中照片结果后的处理
     * @param picture
     */
    final boolean addSelectedPicture(final Picture picture,final ToggleButton button) {
        // Returns false and changes nothing when the path is already selected, so no picture is
        // added twice. Otherwise it inflates a thumbnail into the strip, marks the picture and its
        // toggle selected, records it in both collections and updates the label.
        if (!selectedViews.containsKey(picture.getFilePath())) {

            View childView = getLayoutInflater().inflate(R.layout.include_imageview, selectLayout, false);

            ImageView view = (ImageView) childView;
            ImageLoader.Instance().load(new File(picture.getFilePath())).fit().into(view);

            // Tapping a thumbnail in the strip deselects the picture and unchecks the grid toggle
            // it came from.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    removeSelectedPicture(picture, button);
                }
            });
            picture.setSelected(true);
            button.setChecked(true);

            selectLayout.addView(view);
            selectedViews.put(picture.getFilePath(),view);
            selectedPictures.add(picture);

            finishButton.setText(getString(R.string.finish_text,selectedViews.size()+"/"+sizeLimit));
            Ln.e("addPath mMap.size() = " + selectedViews.size());


            // The delay lets the strip measure its new child before the scroll offset is computed.
            // Example: strip 900 px wide in a 720 px scroll view scrolls to 180, bringing the
            // newest thumbnail into view; when the strip fits, the width is not positive and
            // nothing scrolls.
            view.postDelayed(new Runnable() {
                @Override
                public void run() {
                    int width = selectLayout.getMeasuredWidth()-horizontalView.getWidth();
                    if (width > 0){
                        horizontalView.smoothScrollTo(width,0);
                    }
                }
            },100);

            return true;
        }
        return false;
    }

    /**
     * 取消照片选中后的处理
     * @param picture
     */
    final boolean removeSelectedPicture(Picture picture,ToggleButton button) {
        // Only acts on a selected path and returns false otherwise. The thumbnail is fetched from
        // the map before its entry is removed, so these two steps must stay in this order.
        if (selectedViews.containsKey(picture.getFilePath())) {

            picture.setSelected(false);
            button.setChecked(false);

            selectLayout.removeView(selectedViews.get(picture.getFilePath()));
            selectedViews.remove(picture.getFilePath());
            selectedPictures.remove(picture);

            finishButton.setText(getString(R.string.finish_text,selectedViews.size()+"/"+sizeLimit));
            Ln.e("removePath mMap.size() = " + selectedViews.size());
            return true;
        }
        return false;
    }



    //加载本地照片
    private void loadPictures() {
        Ln.e("loadPhotoFromMediaStorage");
        showWaitingDialog(R.string.please_wait);
        new AsyncTask<String, Void, List<Picture>>() {

            @Override
            protected List<Picture> doInBackground(String... params) {
                Ln.e("doInBackground");
                List<Picture> pictures = new ArrayList<>();
                Cursor cursor = null;
                ContentResolver resolver = getContentResolver();
                String[] proj = {MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.DATA,
                        MediaStore.Images.Media.WIDTH, MediaStore.Images.Media.HEIGHT};
                // Leaves out any image whose path contains FILE_SAVEPATH, and sorts newest by date
                // taken first.
                String seletion = " " + MediaStore.Images.Media.DATA + " not like '%"
                        + FILE_SAVEPATH + "%'";
                try {
                    cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            proj, seletion,
                            null, MediaStore.Images.Media.DATE_TAKEN + " desc");
                    // A null cursor skips the loop and yields an empty list.
                    while (cursor != null && cursor.moveToNext()) {
                        Picture picture = new Picture();

                        picture.setFilename(cursor.getString(cursor
                                .getColumnIndex(proj[0])));
                        picture.setFilePath(cursor.getString(cursor
                                .getColumnIndex(proj[1])));
                        picture.setWidth(cursor.getInt(cursor.getColumnIndex(proj[2])));
                        picture.setHeight(cursor.getInt(cursor.getColumnIndex(proj[3])));

                        // Carries the selected state over for pictures already in the selection.
                        if (selectedPictures != null && selectedPictures.contains(picture)){
                            picture.setSelected(true);
                        }

                        // Rows whose file is no longer on disk are dropped, so the grid only shows
                        // files that exist.
                        File file = new File(picture.getFilePath());
                        if(file != null && file.exists()){
                            pictures.add(picture);
                        }
                    }
                } finally {
                    // Runs whether the query succeeds or throws, so the cursor is always closed
                    // once opened.
                    if (cursor != null) {
                        cursor.close();
                    }
                }
                return pictures;
            }



            @Override
            protected void onPostExecute(List<Picture> list) {
                // A finishing activity gets no grid update and its waiting dialog is left as is.
                if (!isFinishing()) {
                    hideWaitingDialog();
                    if (list == null)
                        Ln.e("onPostExecute list == null");
                    else
                        Ln.e("onPostExecute list.size() == " + list.size());

                    adapter.setData(list);
                }
            }
        }
                .execute();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reports page start and resume to the analytics agent; onPause reports the matching end
        // and pause.
        MobclickAgent.onPageStart(this.getName());
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(this.getName());
        MobclickAgent.onPause(this);
    }
}
