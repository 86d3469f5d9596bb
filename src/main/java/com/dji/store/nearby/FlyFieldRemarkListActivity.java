/*
 * Shows the paged comment list for one fly field and lets a logged-in user like or unlike each
 * comment. initData reads the field id, builds the footer and requests the first page.
 * handleRemarkList parses each response, adds it to comments and passes the list to the adapter,
 * while listStatus and updateMoreState decide whether the footer offers more, shows loading or
 * says there is no more. A like or unlike first changes the comment locally, then sends the
 * request, and undoes the change on failure; the tapped view stays disabled until the reply. All
 * network callbacks skip view work once the activity is finishing or the destroyed flag is set.
 */
package com.dji.store.nearby;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.dji.store.R;
import com.dji.store.account.UserLoginActivity;
import com.dji.store.base.BaseActivity;
import com.dji.store.common.DefineIntent;
import com.dji.store.common.HttpDjiPlus;
import com.dji.store.common.HttpRequest;
import com.dji.store.litener.OnFavorClickListener;
import com.dji.store.model.BaseModel;
import com.dji.store.model.FlyFieldCommentModel;
import com.dji.store.model.FlyFieldMarkModel;
import com.dji.store.model.MetaDataEntity;
import com.dji.store.util.Ln;
import com.dji.store.util.ScreenUtils;
import com.dji.store.util.ToastUtils;
import com.dji.store.view.Header;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FlyFieldRemarkListActivity extends BaseActivity {

    @Bind(R.id.header)
    Header header;

    @Bind(R.id.list_view)
    ListView listView;


    /**
     * Request code for the login screen; onActivityResult reloads the list when login returns
     * RESULT_OK with this code.
     */
    public static int USER_LOG_IN = 1;

    /**
     * Read from the "fly_field_id" intent extra, 0 when the extra is absent, and sent with every
     * list request.
     */
    private int flyFieldId;
    /**
     * Null until the first successful response; after that it is the list the adapter shows, and
     * each later page is appended to it.
     */
    List<FlyFieldCommentModel> comments;
    private MetaDataEntity metaData;

    /**
     * Page size sent with the first request and with each "earlier" request.
     */
    public static int PER_PAGE = 10;
    /**
     * Inflated once and reused; updateMoreState attaches it to listView and detaches it.
     */
    private View footerView;
    private MoreViewHolder moreViewHolder;
    /**
     * Tracks whether footerView is attached, so updateMoreState adds or removes it only once per
     * change.
     */
    private boolean footerAdded;
    // 0 = normal, 1 = has more, 2 = loading, 3 = no more
    int listStatus;
    /**
     * Id of the last comment loaded, sent as based_on_id when the next "earlier" page is
     * requested.
     */
    int lastCommentId;

    /**
     * Created once in setupAdapter; the like handlers read and change comment models through its
     * list.
     */
    FlyFieldCommentListAdapter adapter;

    /**
     * Set in onDestroy; callbacks check it so late responses do not touch views that have been
     * unbound.
     */
    private boolean destroyed;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // After login, everything shown so far is fetched again from the start in one request of
        // the same size, so like states match the new user. For example, 20 loaded comments become
        // one request with per_page 20. Clearing comments first makes handleRemarkList replace the
        // list instead of appending to it.
        if (resultCode == RESULT_OK && requestCode == USER_LOG_IN && comments != null) {
            int size = comments.size();
            comments.clear();
            showWaitingDialog();
            requestRemarks(null, 0, size);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fly_field_remark_list);
        ButterKnife.bind(this);

        initHeader(header);
        initData();
        initView();
    }

    @Override
    protected void initHeader(Header header) {
        super.initHeader(header);
        header.setCenterText(getString(R.string.fly_field_comment), null);

    }

    @Override
    protected void initData() {
        flyFieldId = getIntent().getIntExtra("fly_field_id", 0);

        // Inflated without a parent so the footer can be attached to and detached from the list
        // later.
        footerView = getLayoutInflater().inflate(R.layout.item_listview_more, null,
                false);
        footerAdded = false;
        moreViewHolder = new MoreViewHolder(footerView);
        // Starts in state 0, so no footer shows until a response reports that more pages exist.
        listStatus = 0;
        updateMoreState();

        showWaitingDialog();
        // The first page is requested with no type and a base id of 0; later pages pass "earlier"
        // and lastCommentId.
        requestRemarks(null, 0, PER_PAGE);
    }

    @Override
    protected void initView() {
        super.initView();

        // Creates the adapter here even while comments is still null; the setupAdapter call from
        // handleRemarkList later only passes in the list.
        setupAdapter();
        moreViewHolder.mLayoutMore.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Ln.e("mLayoutMore onClick mListStatus = " + listStatus);

                // Only the "has more" state starts a load. Moving to state 2 hides the more layout
                // and fails this check, so repeated taps cannot request the same page twice.
                if (listStatus == 1) {

                    listStatus = 2;

                    updateMoreState();

                    requestRemarks("earlier", lastCommentId, PER_PAGE);
                }
            }
        });
    }

    /**
     * Turns listStatus into the footer's look. State 0 hides both layouts and detaches the footer,
     * 1 shows the "more" prompt, and 2 shows the loading layout. State 3 shows the "no more" text
     * in the prompt's layout, where taps do nothing because the click handler needs state 1. Any
     * other value changes nothing.
     */
    final void updateMoreState() {
        if (listStatus == 0) {
            Ln.e("setMoreData LIST_NORMAL");
            moreViewHolder.mLayoutLoading.setVisibility(View.GONE);
            moreViewHolder.mLayoutMore.setVisibility(View.GONE);
            if (footerAdded) {
                listView.removeFooterView(footerView);
                footerAdded = false;
            }
        } else if (listStatus == 1) {
            Ln.e("setMoreData LIST_HAVE_MORE");
            moreViewHolder.mLayoutLoading.setVisibility(View.GONE);
            moreViewHolder.mLayoutMore.setVisibility(View.VISIBLE);
            moreViewHolder.mTxtMoreInfo.setText(R.string.more);
            if (!footerAdded) {
                listView.addFooterView(footerView);
                footerAdded = true;
            }
        } else if (listStatus == 2) {
            Ln.e("setMoreData LIST_LOADING");
            moreViewHolder.mLayoutLoading.setVisibility(View.VISIBLE);
            moreViewHolder.mLayoutMore.setVisibility(View.GONE);
            if (!footerAdded) {
                listView.addFooterView(footerView);
                footerAdded = true;
            }
        } else if (listStatus == 3) {
            Ln.e("setMoreData LIST_NO_MORE");
            moreViewHolder.mLayoutLoading.setVisibility(View.GONE);
            moreViewHolder.mLayoutMore.setVisibility(View.VISIBLE);
            moreViewHolder.mTxtMoreInfo.setText(R.string.no_more);
            if (!footerAdded) {
                listView.addFooterView(footerView);
                footerAdded = true;
            }
        }
    }

    private void setupAdapter() {
        if (adapter == null) {
            int diameter = getResources().getDimensionPixelSize(
                    R.dimen.smaller_space)
                    + getResources().getDimensionPixelSize(
                    R.dimen.margin_left_small);
            int widthSpace = getResources().getDimensionPixelSize(
                    R.dimen.header_height);

            // Example: a 1080px screen with diameter 40, widthSpace 150 and margin 20 gives (1080
            // - 80 - 150 - 20) / 3 = 276px. Integer division drops any remainder.
            int headerImageWidth = (ScreenUtils.getDisplayWidth(this) - 2
                    * diameter - widthSpace - getResources()
                    .getDimensionPixelSize(R.dimen.margin_left_small)) / 3;

            adapter = new FlyFieldCommentListAdapter(this, comments,
                    headerImageWidth, false, new OnFavorClickListener() {

                @Override
                public void onFavorMark(final int position, final View view) {
                    // A user who is not logged in, or has no user object, is sent to login
                    // instead, and onActivityResult then reloads the list.
                    if (!(mApplication.isLogIn()) || mApplication.getDjiUser() == null) {
                        Intent intent = new Intent();
                        intent.setClass(FlyFieldRemarkListActivity.this, UserLoginActivity.class);
                        startActivityForResult(intent, USER_LOG_IN);
                        return;
                    }
                    // The view stays disabled until the reply or error handler enables it again,
                    // so one tap sends at most one request.
                    if (view.isEnabled()) {
                        view.setClickable(false);
                        view.setEnabled(false);
                        markRemark(view, DefineIntent.TYPE_REMARK, comments.get(position).getId(), position);
                    }
                }

                @Override
                public void onFavorUnmark(final int position, final View view) {
                    if (!(mApplication.isLogIn()) || mApplication.getDjiUser() == null) {
                        Intent intent = new Intent();
                        intent.setClass(FlyFieldRemarkListActivity.this, UserLoginActivity.class);
                        startActivityForResult(intent, USER_LOG_IN);
                        return;
                    }
                    if (view.isEnabled()) {
                        view.setClickable(false);
                        view.setEnabled(false);
                        // Unliking sends the comment's like_id. markRemark's success handler sets
                        // it, and a successful unlike resets it to 0.
                        unmarkRemark(view, DefineIntent.TYPE_REMARK,
                                comments.get(position).getLike_id(), position);
                    }
                }
            });

            listView.setAdapter(adapter);
        } else {
            // When an adapter already exists, it only gets the current list; the list view's
            // adapter is set just once.
            adapter.setCommentsList(comments);
        }
    }

    final void requestRemarks(final String type, final int based_on_id, final int per_page){

        HttpRequest.HttpListener listener = new HttpRequest.HttpListener() {
            @Override
            public void onResponse(Object object) {
                JSONObject response = (JSONObject) object;

                handleResponse(response);
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                Ln.e("requestFlyFieldRemarkList onErrorResponse " + error.toString());

                if (!isFinishing() && !destroyed) {
                    ToastUtils.show(FlyFieldRemarkListActivity.this, getString(R.string.get_failed));
                    hideWaitingDialog();
                    // An error while loading more goes back to state 1, so the "more" prompt
                    // returns and the user can try again. An error on the first page leaves the
                    // footer as it is.
                    if (listStatus == 2) {
                        listStatus = 1;
                        updateMoreState();
                    }
                }
            }

            // Hides the waiting dialog shown by initData or onActivityResult, then parses the
            // body.
            public void handleResponse(JSONObject response) {
                Ln.e("requestFlyFieldRemarkList onResponse " + response.toString());

                if (!isFinishing() && !destroyed) {
                    hideWaitingDialog();

                    handleRemarkList(response.toString());
                }
            }
        };

        // Requests comments for the TYPE_FLY_FIELD target with this field's id; type, based_on_id
        // and per_page choose the page.
        String url = HttpDjiPlus.Instance().getFlyFieldRemarkListUrl(DefineIntent.TYPE_FLY_FIELD, flyFieldId, type, based_on_id, per_page);
        HttpRequest.getRequestWithToken(url, listener);
    }

    private void handleRemarkList(String result){
        try {
            Gson gson = new Gson();
            // A body that Gson cannot parse is only printed, and the list and listStatus stay as
            // they were.
            FlyFieldCommentModel.FlyFieldCommentList list = gson.fromJson(result,
                    FlyFieldCommentModel.FlyFieldCommentList.class);

            if (list != null && list.isSuccess()) {

                // Appends when comments already holds items. Otherwise the page replaces it, which
                // covers the first load and the reload after login, where comments was cleared.
                if (comments != null && comments.size() != 0) {
                    comments.addAll(list.getData());
                } else {
                    comments = list.getData();
                }

                metaData = list.getMeta_data();

                setupAdapter();

                if(comments != null && !comments.isEmpty()) {
                    // Remembers the oldest comment loaded so far as the base for the next
                    // "earlier" request.
                    lastCommentId = comments.get(comments.size() - 1).getId();
                }

                // has_more sets state 1. Without more, state 3 follows a "more" load (state 2) or a
                // reload of a list that offered more (state 1). A first page without more keeps
                // state 0, so no footer appears.
                if (metaData.isHas_more()) {
                    listStatus = 1;
                } else if(listStatus == 2 || listStatus == 1){
                    listStatus = 3;
                }

                updateMoreState();

            } else {
                // On failure, shows the server's error message when the body has one, otherwise a
                // general failure text; the list and footer are not changed.
                if(list != null && list.getError() != null) {
                    ToastUtils.show(FlyFieldRemarkListActivity.this, list.getError().getMessage());
                }else {
                    ToastUtils.show(FlyFieldRemarkListActivity.this,
                            getString(R.string.get_failed));
                }
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        } catch (JsonParseException e) {
            e.printStackTrace();
        }
    }


    /**
     * Likes a comment before the server answers: the comment is marked liked and its count raised,
     * then the POST is sent. The change is undone if the request fails or the server reports no
     * success. On success the returned id is stored as the comment's like_id, which unmarkRemark
     * later uses to delete the like.
     */
    private void markRemark(final View view, String target_type, int target_id, final int position) {

        if(mApplication.getDjiUser() == null){
            return;
        }

        markLocalLiked(position);

        HttpRequest.HttpListener listener = new HttpRequest.HttpListener() {
            @Override
            public void onResponse(Object result) {
                JSONObject response = (JSONObject) result;

                handleMarkResponse(response);
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                Ln.e("onErrorResponse " + error.toString());
                if(!isFinishing() && !destroyed) {
                    unmarkLocalLiked(position);
                    showNotifyToast(getString(R.string.nearby_collect_cancel_failed));
                    // Enables the tapped view again 200 ms later on the header's main-thread
                    // handler, in both the error and response paths.
                    header.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            view.setClickable(true);
                            view.setEnabled(true);
                        }
                    }, 200);
                }
            }

            public void handleMarkResponse(JSONObject response){
                Ln.e("onResponse " + response.toString());

                if(!isFinishing() && !destroyed) {
                    try {
                        Gson gson = new Gson();
                        FlyFieldMarkModel.FlyFieldMarkReturn returnData = gson.fromJson(
                                response.toString(),
                                FlyFieldMarkModel.FlyFieldMarkReturn.class);

                        if (returnData != null && returnData.isSuccess()) {
                            List<FlyFieldCommentModel> models = adapter.getCommentsList();
                            if(models != null) {
                                // Finds the comment by the position captured when the user tapped.
                                FlyFieldCommentModel commentModel = models.get(position);
                                if (commentModel != null) {
                                    commentModel.setLike_id(returnData.getData().getId());
                                }
                            }
                        } else {
                            unmarkLocalLiked(position);
                            if (returnData != null && returnData.getError() != null) {
                                showNotifyToast(returnData.getError().getMessage());
                            }else {
                                showNotifyToast(R.string.nearby_collect_cancel_failed);
                            }
                        }
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    } catch (JsonParseException e) {
                        e.printStackTrace();
                    }

                    header.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            view.setClickable(true);
                            view.setEnabled(true);
                        }
                    }, 200);
                }
            }
        };

        // The JSON body carries target_type and target_id. A JSONException is only printed, and
        // the request is still sent.
        JSONObject requestParam = new JSONObject();
        try {
            requestParam.put("target_type", target_type);
            requestParam.put("target_id", target_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String url = HttpDjiPlus.Instance().getFlyFieldMarkUrl();
        HttpRequest.postRequestWithToken(url, requestParam, listener);
    }

    /**
     * Works like markRemark in reverse: the like is removed locally, a DELETE is sent for like_id,
     * and an error or a non-success reply restores the like and its count. On success the
     * comment's like_id becomes 0.
     */
    final void unmarkRemark(final View view, String target_type, int like_id, final int position) {
        if(mApplication.getDjiUser() == null){
            return;
        }

        unmarkLocalLiked(position);

        HttpRequest.HttpListener listener = new HttpRequest.HttpListener() {
            @Override
            public void onResponse(Object response) {
                JSONObject result = (JSONObject) response;

                handleUnmarkResponse(result);
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                Ln.e("requestFavorUnmark onErrorResponse " + error.toString());
                if(!isFinishing() && !destroyed) {
                    markLocalLiked(position);
                    showNotifyToast(R.string.nearby_collect_cancel_failed);
                    header.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            view.setClickable(true);
                            view.setEnabled(true);
                        }
                    }, 200);
                }
            }

            public void handleUnmarkResponse(JSONObject result){
                if(!isFinishing() && !destroyed) {
                    Ln.e("requestFavorUnmark onResponse " + result.toString());

                    try {
                        Gson gson = new Gson();
                        BaseModel data = gson.fromJson(result.toString(), BaseModel.class);

                        if (data != null && data.isSuccess()) {
                            if (adapter.getCommentsList() != null) {
                                List<FlyFieldCommentModel> models = adapter.getCommentsList();
                                if(models != null){
                                    FlyFieldCommentModel model = models.get(position);
                                    if(model != null){
                                        model.setLike_id(0);
                                    }
                                }
                            }
                        }else {
                            markLocalLiked(position);
                            if (data != null && data.getError() != null) {
                            showNotifyToast(data.getError().getMessage());
                            }else {
                                showNotifyToast(R.string.nearby_collect_cancel_failed);
                            }
                        }
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    } catch (JsonParseException e) {
                        e.printStackTrace();
                    }

                    header.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            view.setClickable(true);
                            view.setEnabled(true);
                        }
                    }, 200);
                }
            }
        };

        HttpRequest.deleteRequest(HttpDjiPlus.Instance().getFlyFieldUnmarkUrl(like_id), listener);
    }

    /**
     * Marks the comment liked, adds one to its count (4 becomes 5), and passes the same list back
     * to the adapter. Does nothing while the adapter has no list.
     */
    private void markLocalLiked(int position){
        if(adapter.getCommentsList() != null) {
            List<FlyFieldCommentModel> models = adapter.getCommentsList();
            FlyFieldCommentModel model = models.get(position);
            model.setLiked(true);
            model.setLikes_count(model.getLikes_count() + 1);
            adapter.setCommentsList(models);
        }
    }

    /**
     * Reverses markLocalLiked: clears the flag and subtracts one (5 becomes 4). Each rollback
     * pairs it with markLocalLiked, so the count returns to its starting value.
     */
    final void unmarkLocalLiked(int position){
        if(adapter.getCommentsList() != null) {
            List<FlyFieldCommentModel> models = adapter.getCommentsList();
            FlyFieldCommentModel model = models.get(position);
            model.setLiked(false);
            model.setLikes_count(model.getLikes_count() - 1);
            adapter.setCommentsList(models);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        destroyed = true;
        // Unbinding nulls header and listView. The network callbacks check isFinishing and the
        // destroyed flag before touching views.
        ButterKnife.unbind(this);
    }

    /**
     * Holds the footer row's views, bound from footerView when it is built. updateMoreState
     * switches mLayoutMore and mLayoutLoading and sets the text of mTxtMoreInfo, and initView sets
     * the click handler on mLayoutMore.
     */
    public class MoreViewHolder {
        @Bind(R.id.root)
        public RelativeLayout mRoot;
        @Bind(R.id.more_info)
        public TextView mTxtMoreInfo;
        @Bind(R.id.layout_more)
        public RelativeLayout mLayoutMore;
        @Bind(R.id.layout_loading)
        public LinearLayout mLayoutLoading;

        public MoreViewHolder(View v) {
            ButterKnife.bind(this, v);
        }
    }


}
