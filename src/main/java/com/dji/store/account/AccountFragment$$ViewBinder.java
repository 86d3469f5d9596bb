/*
 * Finds each of the account screen's views in a source by resource id and stores it, cast to the
 * declared type, in the matching field of an AccountFragment. unbind later clears those same
 * fields. bind and unbind cover the same twenty-six fields, so a field added to one must be added
 * to the other. The Finder passed to bind knows how to search the given source, here the layout
 * AccountFragment inflates in onCreateView. The quoted field name in each call only appears in the
 * error raised when a view is missing or has the wrong type.
 */
package com.dji.store.account;

import butterknife.ButterKnife;

import com.dji.store.R;

/**
 * T is bounded by AccountFragment, so this binder also serves any subclass. The fields are written
 * directly, so they cannot be private in the fragment.
 */
public class AccountFragment$$ViewBinder<T extends AccountFragment> implements ButterKnife.ViewBinder<T> {

    /**
     * Each assignment pairs findRequiredView, which fails when the source has no view with that
     * id, with castView, which fails when the found view is not of the field's type. The
     * assignments do not depend on each other, but the first failure ends binding and leaves the
     * later fields unset.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        // castView's return type is inferred from the field being assigned, so no cast is written
        // here, and a layout whose view type differs from the field type is only caught when this
        // runs.
        target.imvEdit = finder.castView(finder.findRequiredView(source, R.id.imv_edit, "field 'imvEdit'"),
                R.id.imv_edit, "field 'imvEdit'");

        target.txtLogin = finder.castView(finder.findRequiredView(source, R.id.txt_login, "field 'txtLogin'"),
                R.id.txt_login, "field 'txtLogin'");

        target.txtRegister = finder.castView(finder.findRequiredView(source, R.id.txt_register, "field 'txtRegister'"),
                R.id.txt_register, "field 'txtRegister'");

        target.layoutLogout = finder.castView(
                finder.findRequiredView(source, R.id.layout_logout, "field 'layoutLogout'"), R.id.layout_logout,
                "field 'layoutLogout'");

        target.imvUserHeader = finder.castView(
                finder.findRequiredView(source, R.id.imv_user_header, "field 'imvUserHeader'"), R.id.imv_user_header,
                "field 'imvUserHeader'");

        target.imvUserVerify = finder.castView(
                finder.findRequiredView(source, R.id.imv_user_verify, "field 'imvUserVerify'"), R.id.imv_user_verify,
                "field 'imvUserVerify'");

        target.txtUserName = finder.castView(
                finder.findRequiredView(source, R.id.txt_user_name, "field 'txtUserName'"), R.id.txt_user_name,
                "field 'txtUserName'");

        target.imvAlliance = finder.castView(
                finder.findRequiredView(source, R.id.imv_alliance, "field 'imvAlliance'"), R.id.imv_alliance,
                "field 'imvAlliance'");

        target.txtUserTitle = finder.castView(
                finder.findRequiredView(source, R.id.txt_user_title, "field 'txtUserTitle'"), R.id.txt_user_title,
                "field 'txtUserTitle'");

        target.layoutUserRank = finder.castView(
                finder.findRequiredView(source, R.id.layout_user_rank, "field 'layoutUserRank'"),
                R.id.layout_user_rank, "field 'layoutUserRank'");

        target.txtUserRank = finder.castView(
                finder.findRequiredView(source, R.id.txt_user_rank, "field 'txtUserRank'"), R.id.txt_user_rank,
                "field 'txtUserRank'");

        // The rating bar's type is checked at run time, like the other views; AccountFragment
        // calls setRating on it directly.
        target.ratingBar = finder
                .castView(finder.findRequiredView(source, R.id.rating_bar, "field 'ratingBar'"), R.id.rating_bar,
                          "field 'ratingBar'");

        target.txtCommentCount = finder.castView(
                finder.findRequiredView(source, R.id.txt_comment_count, "field 'txtCommentCount'"),
                R.id.txt_comment_count, "field 'txtCommentCount'");

        target.layoutRating = finder.castView(
                finder.findRequiredView(source, R.id.layout_rating, "field 'layoutRating'"), R.id.layout_rating,
                "field 'layoutRating'");

        target.txtUserFollowCount = finder.castView(
                finder.findRequiredView(source, R.id.txt_user_follow_count, "field 'txtUserFollowCount'"),
                R.id.txt_user_follow_count, "field 'txtUserFollowCount'");

        target.txtUserFollowedCount = finder.castView(
                finder.findRequiredView(source, R.id.txt_user_followed_count, "field 'txtUserFollowedCount'"),
                R.id.txt_user_followed_count, "field 'txtUserFollowedCount'");

        target.layoutLogin = finder.castView(
                finder.findRequiredView(source, R.id.layout_login, "field 'layoutLogin'"), R.id.layout_login,
                "field 'layoutLogin'");

        target.txtMessage =
                finder.castView(finder.findRequiredView(source, R.id.txt_message, "field 'txtMessage'"),
                        R.id.txt_message, "field 'txtMessage'");

        target.txtStore = finder
                .castView(finder.findRequiredView(source, R.id.txt_store, "field 'txtStore'"), R.id.txt_store,
                          "field 'txtStore'");

        target.layoutCollect = finder.castView(
                finder.findRequiredView(source, R.id.layout_collect, "field 'layoutCollect'"), R.id.layout_collect,
                "field 'layoutCollect'");

        target.layoutAdmin = finder.castView(
                finder.findRequiredView(source, R.id.layout_admin, "field 'layoutAdmin'"), R.id.layout_admin,
                "field 'layoutAdmin'");

        target.layoutLoginInfo =
                finder.castView(finder.findRequiredView(source, R.id.layout_login_info, "field 'layoutLoginInfo'"),
                        R.id.layout_login_info, "field 'layoutLoginInfo'");

        target.layoutFeedback =
                finder.castView(finder.findRequiredView(source, R.id.layout_feedback, "field 'layoutFeedback'"),
                        R.id.layout_feedback, "field 'layoutFeedback'");

        target.layoutSet =
                finder.castView(finder.findRequiredView(source, R.id.layout_set, "field 'layoutSet'"),
                        R.id.layout_set, "field 'layoutSet'");

        // txtMessageCount is the unread badge that AccountFragment shows, hides and fills in
        // refreshUnreadBadge and updateMessageCount.
        target.txtMessageCount = finder.castView(
                finder.findRequiredView(source, R.id.txt_message_count, "field 'txtMessageCount'"),
                R.id.txt_message_count, "field 'txtMessageCount'");

        // imvBack is bound last; with the other views it is read by updateUserInfo in
        // AccountFragment.
        target.imvBack =
                finder.castView(finder.findRequiredView(source, R.id.imv_back, "field 'imvBack'"), R.id.imv_back,
                        "field 'imvBack'");
    }

    /**
     * Clears every field that bind set, so the fragment no longer holds the old view tree once
     * AccountFragment calls ButterKnife.unbind in onDestroyView. Any code that reads these fields
     * afterwards gets null, which is why onUserEvent checks txtUserName before redrawing.
     */
    @Override
    public void unbind(T target) {
        target.imvEdit = null;
        target.txtLogin = null;
        target.txtRegister = null;
        target.layoutLogout = null;
        target.imvUserHeader = null;
        target.imvUserVerify = null;
        target.txtUserName = null;
        target.imvAlliance = null;
        target.txtUserTitle = null;
        target.layoutUserRank = null;
        target.txtUserRank = null;
        target.ratingBar = null;
        target.txtCommentCount = null;
        target.layoutRating = null;
        target.txtUserFollowCount = null;
        target.txtUserFollowedCount = null;
        target.layoutLogin = null;
        target.txtMessage = null;
        target.txtStore = null;
        target.layoutCollect = null;
        target.layoutAdmin = null;
        target.layoutLoginInfo = null;
        target.layoutFeedback = null;
        target.layoutSet = null;
        target.txtMessageCount = null;
        target.imvBack = null;
    }
}
