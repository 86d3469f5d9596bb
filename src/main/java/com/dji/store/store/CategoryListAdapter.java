/*
 * Supplies the category grid with one cell per CategoryModel, showing its title and a cover
 * picture. The list comes from the constructor or from setCategoryList, which redraws the grid. A
 * null list gives zero cells and null items, each with a log line. Cells keep their views in a
 * CategoryViewHolder stored as the view's tag, so recycled cells skip new lookups.
 */
package com.dji.store.store;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dji.store.R;
import com.dji.store.common.ImageLoader;
import com.dji.store.model.CategoryModel;
import com.dji.store.util.Ln;

import java.util.List;

public class CategoryListAdapter extends BaseAdapter{
    private Context context;
    private List<CategoryModel> categoryList;

    public CategoryListAdapter(Context context, List<CategoryModel> categoryList) {
        this.context = context;
        this.categoryList = categoryList;
    }

    /**
     * Keeps the caller's list reference and asks the grid to re-query counts and cells.
     */
    public void setCategoryList(List<CategoryModel> categoryList) {
        this.categoryList = categoryList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        int count = 0;
        if(categoryList==null){
            Ln.e("getCount mCategoryList is null");
        }else{
            count = categoryList.size();
        }
        return count;
    }

    @Override
    public CategoryModel getItem(int position) {
        CategoryModel item = null;
        if(categoryList ==null){
            Ln.e("getCount mCategoryList is null");
        }else{
            item = categoryList.get(position);
        }
        return item;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CategoryViewHolder holder;
        if(convertView==null){
            // Inflated and bound only when there is no recycled cell; the holder then travels with
            // the cell in its tag.
            convertView = View.inflate(context, R.layout.item_category_list, null);
            holder = new CategoryViewHolder(convertView);
            convertView.setTag(holder);
        }else{
            holder = (CategoryViewHolder) convertView.getTag();
        }
        CategoryModel item = getItem(position);
        if(item!=null){
            holder.categoryItemTxt.setText(item.getTitle());
            // The placeholder goes in before any load, so a reused cell drops the earlier
            // category's picture; it stays in place when there is no cover or no cover versions.
            holder.categoryItemImg.setImageResource(R.mipmap.image_bg_normal);
            if(item.getCover()!=null){
                if(item.getCover().getVersions()!=null){
                    // The image URL is "http:" followed directly by the small version string.
                    String imgUrl = "http:"+item.getCover().getVersions().getSmall();
                    ImageLoader.Instance().load(imgUrl).placeholder(R.mipmap.image_bg_normal).into(holder.categoryItemImg);
                }
            }
        }
        return convertView;
    }

    class CategoryViewHolder {
        @Bind(R.id.category_item_image)
        ImageView categoryItemImg;
        @Bind(R.id.category_item_disc)
        TextView categoryItemTxt;
        CategoryViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
