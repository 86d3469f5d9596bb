/*
 * Binds the six views of UserFeedbackActivity's layout to its fields by resource id and clears
 * them again. ButterKnife.bind(this) in the activity's onCreate runs bind, and
 * ButterKnife.unbind(this) in its onDestroy runs unbind.
 */
package com.dji.store.account;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dji.store.R;
import com.dji.store.view.CustomGridView;
import com.dji.store.view.Header;

public class UserFeedbackActivity$$ViewBinder<T extends UserFeedbackActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Each findRequiredView and castView pair throws when the id is missing from the layout or the
     * view is not of the field's type, and the quoted field name appears in that error. A renamed
     * layout id therefore fails when the screen binds, not later at first use.
     */
    @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
        target.mHeader = (Header) finder.castView((View) finder.findRequiredView(source, R.id.header, "field 'mHeader'"), R.id.header, "field 'mHeader'");
        target.txtFeedbackTips = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.txt_feedback_tips, "field 'txtFeedbackTips'"), R.id.txt_feedback_tips, "field 'txtFeedbackTips'");
        target.edtContent = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.edt_content, "field 'edtContent'"), R.id.edt_content, "field 'edtContent'");
        target.layoutPicture = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.layout_picture, "field 'layoutPicture'"), R.id.layout_picture, "field 'layoutPicture'");
        target.txtImageTips = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.txt_image_tips, "field 'txtImageTips'"), R.id.txt_image_tips, "field 'txtImageTips'");
        target.gridView = (CustomGridView) finder.castView((View) finder.findRequiredView(source, R.id.grid_view, "field 'gridView'"), R.id.grid_view, "field 'gridView'");
    }
    /**
     * Nulls every bound field so the activity holds no views after destroy; code that runs after
     * unbind sees null here.
     */
    @Override public void unbind(T target) {
        target.mHeader = null;
        target.txtFeedbackTips = null;
        target.edtContent = null;
        target.layoutPicture = null;
        target.txtImageTips = null;
        target.gridView = null;
    }
}
