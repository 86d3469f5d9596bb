/*
 * Copies the four views of the story-posting screen from the layout into the activity's fields,
 * and unbind clears them again. bind looks up each id as a required view, so a layout that lacks
 * any of these ids fails during binding. castView gives each view the type of its field, and
 * unbind nulls exactly the fields that bind set.
 */
package com.dji.store.account;

import android.view.View;

import butterknife.ButterKnife;

import com.dji.store.R;

public class PilotStoryPostActivity$$ViewBinder<T extends PilotStoryPostActivity> implements ButterKnife.ViewBinder<T> {
	@Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.header, "field 'header'");
		target.headerView = finder.castView(view, R.id.header, "field 'header'");
		view = finder.findRequiredView(source, R.id.imv_story, "field 'imvStory'");
		target.storyImage = finder.castView(view, R.id.imv_story, "field 'imvStory'");
		view = finder.findRequiredView(source, R.id.edit_txt_story_content, "field 'editTxtStoryContent'");
		target.contentEdit = finder.castView(view, R.id.edit_txt_story_content, "field 'editTxtStoryContent'");
		view = finder.findRequiredView(source, R.id.txt_input_length, "field 'txtInputLength'");
		target.lengthText = finder.castView(view, R.id.txt_input_length, "field 'txtInputLength'");
	}

	@Override public void unbind(T target) {
		target.headerView = null;
		target.storyImage = null;
		target.contentEdit = null;
		target.lengthText = null;
	}
}
