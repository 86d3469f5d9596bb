/*
 * Supplies square bitmap cells to an AdapterView, each sized from the nearby_navi_image_width
 * dimension. setData swaps in a new bitmap list and redraws. Without a list, three cells are still
 * produced, and each shows no bitmap.
 */
package com.dji.store.nearby;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dji.store.R;
import com.dji.store.base.BaseActivity;
import com.dji.store.util.Ln;

import java.util.List;

public class NearbyGmapBitmapAdapter extends BaseAdapter {

	private BaseActivity activity;
	private List<Bitmap> bitmaps;
	private int imageWidth;

	public NearbyGmapBitmapAdapter(BaseActivity activity, List<Bitmap> bitmaps) {
		this.activity = activity;
		this.bitmaps = bitmaps;
		initImageWidth();
	}

	private void initImageWidth() {
		// Read once, as pixels, when the adapter is constructed.
		imageWidth = activity.getResources().getDimensionPixelSize(R.dimen.nearby_navi_image_width);
		Ln.e("mImageWidth = " + imageWidth);
	}

	public void setData(List<Bitmap> bitmaps) {
		this.bitmaps = bitmaps;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list yields three cells, and getItem returns null for each, so they show empty
		// images.
		return bitmaps == null ? 3 : bitmaps.size();
	}

	@Override
	public Bitmap getItem(int i) {
		return bitmaps == null || bitmaps.size() == 0 ? null : bitmaps.get(i);
	}

	@Override
	public long getItemId(int i) {
		return 0;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewGroup) {
		if(view == null) {
			// A recycled view is reused as it is; a new one is inflated without a parent.
			view = View.inflate(activity, R.layout.item_grid_image, null);
		}

		Bitmap bitmap = getItem(i);
		ImageView itemImage = (ImageView) view.findViewById(R.id.item_image);
		// The cast requires item_image to sit directly inside a LinearLayout in item_grid_image.
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) itemImage.getLayoutParams();
		// Width and height both use imageWidth, so every cell is square.
		params.width = imageWidth;
		params.height = imageWidth;
		itemImage.setLayoutParams(params);
		itemImage.setImageBitmap(bitmap);
		return view;
	}
}
