/*
 * Binds the six views of a fling card's ViewHolder: the card image, the event type icon, and the
 * name, address, interest count and distance texts. Each id is looked up in the source through
 * ButterKnife's Finder and cast to its field's type. unbind nulls the same six fields so the
 * holder keeps no references to views.
 */
package com.dji.store.nearby;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dji.store.R;

public class TaskRecommendFlingCardAdapter$ViewHolder$$ViewBinder<T extends TaskRecommendFlingCardAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // The field name passed with each lookup and cast lets a failure report which field could
        // not be bound.
        target.cardImageView = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.card_image_view, "field 'cardImageView'"), R.id.card_image_view, "field 'cardImageView'");
        target.cardEventTypeImage = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.card_event_type_image, "field 'cardEventTypeImage'"), R.id.card_event_type_image, "field 'cardEventTypeImage'");
        target.cardTaskName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.card_task_name, "field 'cardTaskName'"), R.id.card_task_name, "field 'cardTaskName'");
        target.cardTaskAddress = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.card_task_address, "field 'cardTaskAddress'"), R.id.card_task_address, "field 'cardTaskAddress'");
        target.cardInterestCount = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.card_interest_count, "field 'cardInterestCount'"), R.id.card_interest_count, "field 'cardInterestCount'");
        target.cardTaskDistance = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.card_task_distance, "field 'cardTaskDistance'"), R.id.card_task_distance, "field 'cardTaskDistance'");
    }

    @Override
    public void unbind(T target) {
        target.cardImageView = null;
        target.cardEventTypeImage = null;
        target.cardTaskName = null;
        target.cardTaskAddress = null;
        target.cardInterestCount = null;
        target.cardTaskDistance = null;
    }

}
