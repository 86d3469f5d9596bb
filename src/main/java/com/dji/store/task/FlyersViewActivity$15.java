/*
 * Grid item listener that maps a tapped picture to its show and opens FlyersShowListActivity at
 * that show. It looks up the picture at the tapped position in showPictureList and finds its index
 * in showList by matching IDs. It then passes that index, the whole list and the paging flag on.
 */
package com.dji.store.task;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.dji.store.model.PictureModel;
import com.dji.store.model.ShowModel;
import com.dji.store.util.Ln;

import java.util.Iterator;

class FlyersViewActivity$15 implements AdapterView.OnItemClickListener {
    final FlyersViewActivity activity;

    FlyersViewActivity$15(FlyersViewActivity flyersViewActivity) {
        this.activity = flyersViewActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        Ln.e("onItemClick position = " + position);
        // Nothing happens until both showPictureList and showList are loaded.
        if (this.activity.showPictureList == null || this.activity.showList == null)
            return;
        // position is used directly as an index into showPictureList.
        PictureModel pictureModel = (PictureModel) this.activity.showPictureList.get(position);
        // A null entry or an ID of 0 is ignored, so such a tile opens nothing.
        if (pictureModel == null || pictureModel.getId() == 0)
            return;
        // position of the picture's show within the show list
        int index = 0;
        Iterator iterator = this.activity.showList.iterator();
        // Linear scan that stops at the first show whose ID equals the picture's ID. For example,
        // show IDs [7, 9, 12] with picture ID 9 give index 1. If no ID matches, index ends equal
        // to the list size, here 3.
        do {
            if (!iterator.hasNext())
                break;
            ShowModel showModel = (ShowModel) iterator.next();
            if (showModel.getId() == pictureModel.getId())
                break;
            index++;
        } while (true);
        Intent intent = new Intent(this.activity, FlyersShowListActivity.class);
        intent.putExtra("task_id", this.activity.taskId);
        intent.putExtra("show_index", index);
        intent.putExtra("show_list", this.activity.showList);
        // Same have_more fallback as the show-list button: the page's isHas_more flag, or false
        // when no page is loaded.
        if (this.activity.showPage != null)
            intent.putExtra("have_more", this.activity.showPage.isHas_more());
        else
            intent.putExtra("have_more", false);
        this.activity.startActivity(intent);
    }
}
