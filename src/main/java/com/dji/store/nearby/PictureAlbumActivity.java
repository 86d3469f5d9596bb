/*
 * Shows a grid of all the pictures passed in through the launching Intent, and opens a picture
 * viewer when one is tapped. onCreate inflates the layout and binds the header and grid views. It
 * then sets up the header and the grid, in that order. Both setup steps dereference the bound
 * views, so binding must come first. onDestroy releases the bindings after the base class has run
 * its own teardown.
 */
package com.dji.store.nearby;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dji.store.R;
import com.dji.store.base.BaseActivity;
import com.dji.store.base.PictureModelGridAdapter;
import com.dji.store.common.CommonFunction;
import com.dji.store.model.PictureModel;
import com.dji.store.util.ScreenUtils;
import com.dji.store.view.Header;

import java.util.List;

/**
 * 展示所有图片的图集
 */
public class PictureAlbumActivity extends BaseActivity {
    @Bind(R.id.header)
    Header header;
    @Bind(R.id.image_grid_view)
    GridView imageGridView;
    /**
     * Filled from the Intent extra in initData and read again by the item click listener, so the
     * adapter and the click handler work from the same list.
     */
    List<PictureModel> pictures;
    private PictureModelGridAdapter pictureAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_picture_album);
        ButterKnife.bind(this);

        initHeader();
        initData();
    }

    @Override
    protected void initHeader() {
        header.setLeftIcon(R.mipmap.header_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                defaultFinish();
            }
        });
        header.setCenterText(R.string.picure, null);
    }

    @Override
    protected void initData() {
        //        界面要显示的图片
        pictures = (List<PictureModel>) getIntent().getSerializableExtra("fly_field_banner_picture");

        pictureAdapter = new PictureModelGridAdapter(this, pictures);
        pictureAdapter.setLimitSize(false);

        int normalSpacing = getResources().getDimensionPixelSize(R.dimen.normal_space);
        int miniSpacing = getResources().getDimensionPixelSize(R.dimen.mini_space);
        // Lays out three columns: twice the combined normal and mini spacing is taken off the
        // screen width, then the rest is divided by three. For example, a 1080 px screen with 30
        // and 10 px spacing gives (1080 - 80) / 3 = 333 px, and integer division drops any
        // remainder.
        int width = (ScreenUtils.getDisplayWidth(this) - (normalSpacing + miniSpacing) * 2) / 3;
        pictureAdapter.setImageWidth(width);
        imageGridView.setAdapter(pictureAdapter);
        imageGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The grid position is used directly as an index into the same list handed to the
                // adapter.
                CommonFunction.startPicturesView(PictureAlbumActivity.this, pictures.get(position));
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        ButterKnife.unbind(this);
    }
}
