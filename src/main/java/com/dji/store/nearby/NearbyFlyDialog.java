/*
 * Shows a bottom-anchored dialog whose ViewPager pages through fly fields, one per page, with
 * title, distance or takeoff count, up to three pictures and a button opening the field's own
 * screen. The constructor and setData sort the list and record in mIndex where the selected field
 * landed, and onCreate opens the pager there. Swiping reports the newly selected position and
 * model to the DialogListener. The caller, the dialog and its pager adapter share one list object,
 * which sorting and the adapter's setData change in place.
 */
package com.dji.store.nearby;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dji.store.R;
import com.dji.store.base.BaseActivity;
import com.dji.store.base.PictureModelGridAdapter;
import com.dji.store.common.CommonFunction;
import com.dji.store.model.FlyFieldModel;
import com.dji.store.util.ListUtils;
import com.dji.store.util.Ln;
import com.dji.store.view.CustomGridView;

import java.util.Collections;
import java.util.List;

public class NearbyFlyDialog extends Dialog {
    BaseActivity activity;
    List<FlyFieldModel> flyList;
    /**
     * Its id is searched for after each sort; when null the list is neither sorted nor searched.
     */
    private FlyFieldModel mSelectedField;
    private FlyPagerAdapter mAdapter;
    private ViewPager mViewPager;
    /**
     * Page of the selected field in the sorted list, read only in onCreate; it stays 0, or its
     * last value, when no id matches.
     */
    private int mIndex;
    /**
     * Holds only the grid adapter of the most recently built page.
     */
    private PictureModelGridAdapter pictureAdapter;
    DialogListener listener;

    /**
     * Sorting here, before onCreate, makes mIndex ready for the pager's first setCurrentItem.
     */
    public NearbyFlyDialog(BaseActivity activity, List<FlyFieldModel> flyList, FlyFieldModel selectedField, DialogListener listener) {
        super(activity, R.style.dialog);
        this.activity = activity;
        this.flyList = flyList;
        this.mSelectedField = selectedField;
        this.listener = listener;
        sortFlyList();
    }

    public interface DialogListener {
        public void getDialogData(int position, FlyFieldModel model);
    }

    /**
     * Swaps in and re-sorts a new list; the adapter gets it only once onCreate has built the
     * adapter, and the recomputed mIndex is read only by onCreate.
     */
    public void setData(List<FlyFieldModel> list){
        Ln.e("setData list.size() = " + list.size());
        flyList = list;
        sortFlyList();
        if (mAdapter != null){
            mAdapter.flyList = flyList;
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_map_fly_page);

        // Stretches the window to full width and content height at the screen bottom; tapping
        // outside dismisses it.
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setCanceledOnTouchOutside(true);
        window.setWindowAnimations(R.style.BottomDialog);

        mViewPager = (ViewPager) findViewById(R.id.view_pager);
        mAdapter = new FlyPagerAdapter(activity, flyList);
        mViewPager.setAdapter(mAdapter);
        Ln.e("onCreate mIndex = " + mIndex);
        // Called before the listener is attached, so the initial jump to mIndex is not reported to
        // the DialogListener.
        mViewPager.setCurrentItem(mIndex);
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Reads the dialog's list, the same object the adapter pages through, so position
                // indexes the model shown.
                if (!ListUtils.isEmpty(flyList)) {
                    Ln.e("onPageSelected mFlyList.size() = " + flyList.size() + " position = " + position);
                    FlyFieldModel model = flyList.get(position);
                    if (listener != null && model != null){
                        listener.getDialogData(position, model);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    /**
     * Fills one freshly inflated page; a null model leaves the layout untouched.
     */
    private void initView(FlyViewHolder holder, final FlyFieldModel model) {
        if (null != model) {
            holder.txtTitle.setText(model.getTitle());
            Ln.e("initView txtTitle = " + model.getTitle() + " txtDiatance = " + model.getDistance());
            // With no takeoffs the takeoff row is hidden and distance goes in txtDistance;
            // otherwise txtDistance is hidden and distance moves to txtDistance2 beside the
            // takeoff text, e.g. a count of 4 is formatted through the take_off string with 4.
            if (model.getTakeoff_count() == 0){
                holder.layoutTakeoffCount.setVisibility(View.GONE);
                CommonFunction.setFormatDistance(activity, holder.txtDistance, model.getDistance());
            } else {
                holder.txtDistance.setVisibility(View.GONE);
                holder.layoutTakeoffCount.setVisibility(View.VISIBLE);
                CommonFunction.setFormatDistance(activity, holder.txtDistance2, model.getDistance());
                holder.txtTakeoffCount.setText(activity.getString(R.string.take_off, model.getTakeoff_count()));
            }

            // A null or empty picture list hides the grid.
            List list = model.getPictures();
            if (ListUtils.isEmpty(list)){
                holder.gridView.setVisibility(View.GONE);
            } else {
                holder.gridView.setVisibility(View.VISIBLE);
                // With 5 pictures the grid gets a subList view of items 0 to 2.
                if (list.size() > 3){
                    list = list.subList(0, 3);
                }
                Ln.e("initView list = " + list.size());
                pictureAdapter = new PictureModelGridAdapter(activity, list);
                holder.gridView.setAdapter(pictureAdapter);
                holder.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Opens the full, untrimmed list at the tapped index; the grid shows the
                        // first three, so grid index 2 is list index 2.
                        CommonFunction.startPicturesView(activity, model.getPictures(), position);
                    }
                });
            }

            holder.btnView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CommonFunction.startFlyActivity(activity, model.getId());
                }
            });
        }
    }

    /**
     * Sorts the list by distance and remembers the position of the selected field.
     */
    private void sortFlyList() {
        // Without a selected field or with an empty list, order and mIndex are left as they were.
        if (mSelectedField == null || ListUtils.isEmpty(flyList)) {
            return;
        }
        Collections.sort(flyList, new FlyFieldModel.DistanceComparator(true));
        // Scans for a matching id rather than the same object, stopping at the first hit; if the
        // selected id sorts third, mIndex becomes 2.
        int i = 0;
        for (FlyFieldModel model : flyList) {
            if (model.getId() == mSelectedField.getId()) {
                mIndex = i;
                Ln.e("sortFlyList mFlyFieldModel = " + mSelectedField.getTitle() + " id = " + mSelectedField.getId());
                Ln.e("sortFlyList mIndex = " + mIndex);
                break;
            }
            i++;
        }
    }

    /**
     * Builds each page on demand from the dialog's list object, which NearbyFlyDialog.setData
     * assigns again.
     */
    class FlyPagerAdapter extends PagerAdapter {
        private List<FlyFieldModel> flyList;
        private Activity activity;

        public FlyPagerAdapter(Activity activity, List<FlyFieldModel> list) {
            this.activity = activity;
            this.flyList = list;
        }

        /**
         * Clears and refills in place, which also changes the dialog's list since both reference
         * one object.
         */
        public void setData(List<FlyFieldModel> list) {
            flyList.clear();
            flyList.addAll(list);
            notifyDataSetChanged();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // With no data or a null model, no view is added and null is returned.
            if (flyList == null || flyList.size() == 0) {
                return null;
            }
            FlyFieldModel model = flyList.get(position);
            if (model == null) {
                return null;
            }
            View view = View.inflate(activity, R.layout.dialog_map_fly, null);
            FlyViewHolder holder = new FlyViewHolder(view);
            initView(holder, model);
            // The page view itself is the key object, which isViewFromObject compares by identity
            // and destroyItem removes.
            container.addView(view);
            return view;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getCount() {
            return (flyList == null ? 0 : flyList.size());
        }

        /**
         * POSITION_NONE makes the pager drop and rebuild every page on notifyDataSetChanged, so
         * re-sorted data is redrawn.
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }

    /**
     * Holds the seven views of one page, filled through the generated ViewBinder.
     */
    static class FlyViewHolder {
        @Bind(R.id.txt_title)
        TextView txtTitle;
        @Bind(R.id.txt_takeoff_count)
        TextView txtTakeoffCount;
        @Bind(R.id.txt_diatance)
        TextView txtDistance;
        @Bind(R.id.grid_view)
        CustomGridView gridView;
        @Bind(R.id.btn_view)
        Button btnView;
        @Bind(R.id.txt_diatance_2)
        TextView txtDistance2;
        @Bind(R.id.layout_takeoff_count)
        RelativeLayout layoutTakeoffCount;

        FlyViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
