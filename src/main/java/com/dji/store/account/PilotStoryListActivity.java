/*
 * Shows the pilot stories of one user in a list that grows page by page. The user id and an
 * is-myself flag come from the launching intent. Each page is fetched with an authenticated GET,
 * parsed with Gson and appended to storyList, which is then pushed to the adapter. hasMorePages
 * reads the reply's metadata to pick which footer text shows and to set nextPage for the "view
 * more" click. The activity stays registered on the EventBus from onCreate to onDestroy, and
 * removes a story from the list when a delete event with its id arrives on the main thread.
 */
package com.dji.store.account;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.dji.store.R;
import com.dji.store.base.BaseActivity;
import com.dji.store.common.HttpDjiPlus;
import com.dji.store.common.HttpRequest;
import com.dji.store.event.PilotStoryDeleteEvent;
import com.dji.store.model.MetaDataEntity;
import com.dji.store.model.NearbyPilotStoryModel;
import com.dji.store.util.Ln;
import com.dji.store.util.ToastUtils;
import com.dji.store.view.Header;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class PilotStoryListActivity extends BaseActivity {

    /**
     * The page size used both in each request and in hasMorePages; the page arithmetic is only
     * right if the server pages by the same size.
     */
    public static final int PER_PAGE = 15;

    @Bind(R.id.header)
    Header header;
    @Bind(R.id.list_view)
    ListView listView;
    /**
     * Null until the first successful reply. After that, each loaded page is appended to it and it
     * is handed to the adapter again.
     */
    List<NearbyPilotStoryModel> storyList;
    UserCenterStoryAdapter adapter;

    private View footerView;
    TextView viewMoreText;
    TextView noMoreText;

    /**
     * Holds 0 until a reply reports more pages, and is set only in hasMorePages.
     */
    int nextPage;
    private boolean isMyself;//is myself
    int userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pilot_story_list);
        ButterKnife.bind(this);
        // Paired with unregister in onDestroy so the bus does not keep delivering events to a
        // destroyed activity.
        EventBus.getDefault().register(this);
        initHeader();
        initData();
        initView();
    }

    @Override
    protected void initHeader() {
        header.setLeftIcon(R.mipmap.header_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                defaultFinish();
            }
        });
        header.setCenterText(R.string.nearby_pilot_story, null);
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        // A missing extra leaves userId at 0 and isMyself false.
        userId = intent.getIntExtra("user_id", 0);
        isMyself = intent.getBooleanExtra("nearby_is_myself", false);
        // The adapter is created while storyList may still be null; the real list reaches it later
        // through setData.
        adapter = new UserCenterStoryAdapter(PilotStoryListActivity.this, storyList, isMyself);
        listView.setAdapter(adapter);

        // The footer holds both "view more" and "no more" texts, and handleResponse shows exactly
        // one of them after each successful page.
        footerView = getLayoutInflater().inflate(R.layout.item_my_task_footer, null);
        viewMoreText = (TextView) footerView.findViewById(R.id.txt_view_more);
        noMoreText = (TextView) footerView.findViewById(R.id.txt_no_more);
        listView.addFooterView(footerView);
        //get story list
        loadStories(1, PER_PAGE, userId);
    }

    @Override
    protected void initView() {
        viewMoreText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadStories(nextPage, PER_PAGE, userId);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onUserEvent(PilotStoryDeleteEvent event) {//删除故事
        Ln.e("PilotStoryDeleteEvent");
        // Removes the first story with a matching id. The break is needed because removing inside
        // a for-each and then continuing would throw ConcurrentModificationException. setData runs
        // even when no story matched.
        int Id = event.getId();
        if(storyList != null && storyList.size() > 0){
            for(NearbyPilotStoryModel model : storyList){
                if(model.getId() == Id){
                    storyList.remove(model);
                    break;
                }
            }
        }
        adapter.setData(storyList);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        ButterKnife.unbind(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    final void loadStories(int currentPage, int perPage, final int userId) {

        // Every load, including "view more" clicks, shows the dialog, which either callback hides
        // unless the activity is finishing.
        showWaitingDialog(getString(R.string.please_wait));
        String storyUrl = HttpDjiPlus.Instance().getPilotStoryUrl(currentPage, perPage, userId);

        HttpRequest.getRequestWithToken(storyUrl, new HttpRequest.HttpListener() {
            @Override
            public void onResponse(Object response) {
                handleResponse((JSONObject) response);
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                Ln.e("requestPilotStory onErrorResponse " + error.toString());
                if (!isFinishing()) {
                    hideWaitingDialog();
                    ToastUtils.show(PilotStoryListActivity.this, getString(R.string.get_failed));
                }
            }

            public void handleResponse(JSONObject response) {
                Ln.e("requestPilotStory onResponse " + response.toString());
                if (!isFinishing()) {
                    hideWaitingDialog();
                    try {
                        // Only a parsed, successful reply changes the list. A failed reply or a
                        // parse error leaves the list and footer unchanged, with no toast.
                        NearbyPilotStoryModel.NearbyPilotStoryReturn nearbyPilotStoryReturn =
                                new Gson().fromJson(response.toString(), NearbyPilotStoryModel.NearbyPilotStoryReturn.class);
                        if (nearbyPilotStoryReturn != null && nearbyPilotStoryReturn.isSuccess()) {
                            if (storyList == null) {
                                storyList = new ArrayList<>();
                            }
                            // Pages are appended, not replaced: after page 1 and page 2 of 15
                            // each, the list holds 30 stories.
                            storyList.addAll(nearbyPilotStoryReturn.getData());
                            adapter.setData(storyList);

                            if (hasMorePages(nearbyPilotStoryReturn.getMeta_data())) {
                                viewMoreText.setVisibility(View.VISIBLE);
                                noMoreText.setVisibility(View.GONE);
                            } else {
                                viewMoreText.setVisibility(View.GONE);
                                noMoreText.setVisibility(View.VISIBLE);
                            }

                        }
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    } catch (JsonParseException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Returns true, and sets nextPage to the following page, when the pages loaded so far cover
     * less than the total count. Example: current_page 2 and total_count 40 give 2*15=30<40, so
     * nextPage becomes 3. At current_page 3, 45≥40 gives false. Missing metadata also gives false.
     */
    private boolean hasMorePages(MetaDataEntity metaData) {
        boolean hasMore = false;
        if (metaData != null) {
            int totalCount = metaData.getTotal_count();
            int currentPage = metaData.getCurrent_page();
            if ((currentPage * PER_PAGE) < totalCount) {
                nextPage = currentPage + 1;
                hasMore = true;
            }
        }
        return hasMore;
    }
}
