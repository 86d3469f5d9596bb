/*
 * Feeds an expandable list with categories as groups and each category's products as children.
 * setCategoryModeList swaps in the category list and triggers a redraw. Counts and lookups
 * tolerate a missing list or missing product lists by reporting zero or null. Group rows show the
 * category title with an up or down arrow that matches expansion. Child rows show a product's
 * title, formatted price, short summary and a cover image loaded by URL, and they keep their views
 * in an ExpandableViewHolder stored in the row's tag.
 */
package com.dji.store.store;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dji.store.R;
import com.dji.store.common.CommonFunction;
import com.dji.store.common.ImageLoader;
import com.dji.store.model.CategoryModel;
import com.dji.store.model.ProductModel;

import java.util.List;

public class CategoryExpandableAdapter extends BaseExpandableListAdapter {
    private List<CategoryModel> categoryModeList;
    private LayoutInflater inflater;

    public CategoryExpandableAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    public List<CategoryModel> getCategoryModeList() {
        return categoryModeList;
    }

    /**
     * Stores the caller's list itself; notifyDataSetChanged makes the attached view re-query
     * counts and rows.
     */
    public void setCategoryModeList(List<CategoryModel> modeList) {
        categoryModeList = modeList;
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return categoryModeList != null ? categoryModeList.size() : 0;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Zero when there is no list, the group entry is null or its products are null; a category
        // holding three products reports 3.
        return categoryModeList != null && categoryModeList.get(groupPosition)!=null && categoryModeList.get(groupPosition).getProducts() != null ? categoryModeList.get(groupPosition).getProducts().size() : 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return categoryModeList != null ? categoryModeList.get(groupPosition) : null;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return categoryModeList != null && categoryModeList.get(groupPosition)!=null && categoryModeList.get(groupPosition).getProducts() != null ? categoryModeList.get(groupPosition).getProducts().get(childPosition) : null;
    }
    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Inflates a new group row on each call and ignores convertView; the arrow shows up when
        // the group is expanded and down when it is collapsed.
        View view = inflater.inflate(R.layout.item_group_category_expandable, null);
        TextView groupTitle = (TextView) view.findViewById(R.id.category_expandable_group_text);
        ImageView groupIcon = (ImageView) view.findViewById(R.id.category_expandable_group_icon);
        groupTitle.setText(categoryModeList.get(groupPosition).getTitle());
        if (isExpanded) {
            groupIcon.setImageResource(R.mipmap.up);
        } else {
            groupIcon.setImageResource(R.mipmap.down);
        }
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ExpandableViewHolder holder;
        // Rows are recycled: a new row is inflated and bound once, with its holder stored as the
        // tag, and a recycled convertView gives back that holder without new lookups.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_category_expandable, null);
            holder = new ExpandableViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ExpandableViewHolder) convertView.getTag();
        }
        ProductModel product = (ProductModel) categoryModeList.get(groupPosition).getProducts().get(childPosition);
        if (product != null) {
            holder.productDiscTxt.setText(product.getTitle());
            String price = CommonFunction
                    .formatPrice(product.getCurrency(), product.getCurrency_symbol(), product.getPrice());
            holder.productPriceTxt.setText(price);
            holder.productSummaryTxt.setText(product.getShort_summary());
            // The placeholder is set first, so a recycled row never keeps the previous product's
            // picture while the cover loads or when this product has no cover.
            holder.produceImg.setImageResource(R.mipmap.image_bg_normal);
            if (product.getCover() != null) {
                if (product.getCover().getVersions() != null) {
                    // The URL is the text "http:" followed directly by the small version string,
                    // with no separator added.
                    String imgUrl = "http:" + product.getCover().getVersions().getSmall();
                    ImageLoader.Instance().load(imgUrl).placeholder(R.mipmap.image_bg_normal).into(holder.produceImg);
                }
            }
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Holds the four child-row views, which ButterKnife fills from the Bind ids when the holder is
     * built.
     */
    class ExpandableViewHolder {
        @Bind(R.id.category_expandable_item_img)
        ImageView produceImg;
        @Bind(R.id.category_expandable_item_disc)
        TextView productDiscTxt;
        @Bind(R.id.category_expandable_item_price)
        TextView productPriceTxt;
        @Bind(R.id.category_product_short_sum)
        TextView productSummaryTxt;

        ExpandableViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
