/*
 * Shows a two-tab list of SkyPixel pictures near the user's city, sorted either by latest or by
 * popular, with a footer that loads the next page on demand. Each tab keeps its own picture list,
 * adapter and page counters, and the list view swaps adapters when the tab changes. Every load
 * goes through requestPictures, whose response appends the page to the tab's list, stores the page
 * numbers the server returned and sets the footer to show either the view-more link or the no-more
 * text. The popular tab starts from a list and page total cached in the application, while the
 * latest tab starts empty and is fetched in initData. If the first latest page comes back with no
 * photos, the screen switches to the popular list for good and hides the tab switch.
 */
package com.dji.store.nearby;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.dji.store.R;
import com.dji.store.base.BaseActivity;
import com.dji.store.common.HttpDjiPlus;
import com.dji.store.common.HttpRequest;
import com.dji.store.model.SkyPixelPicture;
import com.dji.store.util.Ln;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 描述：SkyPixel图片列表
 */
public class SkyPixelListActivity extends BaseActivity {

    /**
     * 最新
     */
    public static final int LATEST = 0;
    /**
     * 最热
     */
    public static final int POPULAR = 1;
    /**
     * 分页每页大小
     */
    public static final int PAGE_SIZE = 10;
    /**
     * SkyPixel图片列表
     */
    @Bind(R.id.list_view_sky_pixel)
    ListView listViewSkyPixel;
    @Bind(R.id.imv_back)
    ImageView imvBack;
    @Bind(R.id.txt_title)
    TextView txtTitle;
    @Bind(R.id.layout_header)
    RelativeLayout layoutHeader;
    /**
     *列表底部视图
     */
    private View footerView;

    /**
     * 视图是否已解绑
     */
    private boolean viewsUnbound;

    /**
     * 查看更多按钮
     */
    TextView viewMoreText;
    /**
     * 更多已经显示完成文本
     */
    TextView noMoreText;

    /**
     * 最新按钮
     */
    @Bind(R.id.radio_btn_latest)
    RadioButton radioBtnLatest;
    /**
     * 最热按钮
     */
    @Bind(R.id.radio_btn_popular)
    RadioButton radioBtnPopular;
    /**
     * Hidden by showPopularList, which leaves only the popular list on screen.
     */
    @Bind(R.id.radio_group_type)
    RadioGroup radioGroupType;

    /**
     * Per-tab paging state: the page is the last page the server reported and the total is its
     * page count. The view-more link shows only while page < total. Latest starts at 0/0. Popular
     * starts at page 1 with the total cached in the application.
     */
    int latestPage;
    int latestTotalPage;
    int popularPage;
    int popularTotalPage;

    /**
     * 排序类型
     */
    String sortType;
    /**
     * 城市名
     */
    String city;
    /**
     * 当前显示列表类型
     */
    int currentType;

    /**
     * 最新SkyPixel图片列表
     */
    List<SkyPixelPicture> latestPictures;
    /**
     * 最热SkyPixel图片列表
     */
    List<SkyPixelPicture> popularPictures;

    /**
     * 最新SkyPixel图片列表adapter
     */
    SkyPixelPictureListAdapter latestAdapter;
    /**
     * 最热SkyPixel图片列表adapter
     */
    SkyPixelPictureListAdapter popularAdapter;

    /**
     * The first latest request is started in initData, before initView has inflated the footer and
     * attached the listeners.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sky_pixel_list);
        ButterKnife.bind(this);

        initHeader();
        initData();
        initView();

    }

    @Override
    protected void initHeader() {

        imvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                defaultFinish();
            }
        });
    }

    @Override
    protected void initData() {
        // The city is the one the home page shows (a picked city before the located one), the
        // same the cached popular list came from. Every request in this screen uses it.
        city = mApplication.getCityEntity() != null ? mApplication.getCityEntity().getCity() : mApplication.getCity();
        currentType = LATEST;
        sortType = "latest";

        popularTotalPage = mApplication.getSkypixelPopularTotalPage();
        popularPictures = mApplication.getSkyPixelPopularList();
        popularPage = 1;

        // latestPictures is still null here, so the latest adapter starts with a count of 0 until
        // a response calls setData. The popular adapter starts from the cached list, which may
        // itself be null.
        latestAdapter = new SkyPixelPictureListAdapter(this, latestPictures);
        popularAdapter = new SkyPixelPictureListAdapter(this, popularPictures);
        listViewSkyPixel.setAdapter(latestAdapter);

        // This requests page 1 with append true, so a successful response sets the latest adapter
        // on the list again.
        requestPictures(currentType, city, sortType, 1, PAGE_SIZE, true);
    }

    @Override
    protected void initView() {

        // Both texts live in the same footer and are always toggled as a pair, one visible and one
        // gone.
        footerView = getLayoutInflater().inflate(R.layout.item_my_task_footer, null);
        viewMoreText = (TextView) footerView.findViewById(R.id.txt_view_more);
        noMoreText = (TextView) footerView.findViewById(R.id.txt_no_more);

        listViewSkyPixel.addFooterView(footerView);
        radioGroupType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.radio_btn_latest:
                        currentType = LATEST;
                        sortType = "latest";
                        // The latest list is only created once a response brings photos. While it
                        // is null, switching to this tab requests page 1 again instead of showing
                        // an empty adapter.
                        if (latestPictures == null) {
                            requestPictures(currentType, city, sortType, 1, PAGE_SIZE, true);
                        } else {
                            listViewSkyPixel.setAdapter(latestAdapter);
                            if (latestPage < latestTotalPage) {
                                viewMoreText.setVisibility(View.VISIBLE);
                                noMoreText.setVisibility(View.GONE);
                            } else {
                                viewMoreText.setVisibility(View.GONE);
                                noMoreText.setVisibility(View.VISIBLE);
                            }
                        }
                        break;
                    case R.id.radio_btn_popular:
                        currentType = POPULAR;
                        sortType = "popular";
                        // The popular list is usually already filled from the application cache.
                        // In that case its footer state is worked out from page 1 against the
                        // cached total.
                        if (popularPictures == null) {
                            requestPictures(currentType, city, sortType, 1, PAGE_SIZE, true);
                        } else {
                            listViewSkyPixel.setAdapter(popularAdapter);
                            if (popularPage < popularTotalPage) {
                                viewMoreText.setVisibility(View.VISIBLE);
                                noMoreText.setVisibility(View.GONE);
                            } else {
                                viewMoreText.setVisibility(View.GONE);
                                noMoreText.setVisibility(View.VISIBLE);
                            }
                        }
                        break;
                    default:
                        break;
                }
            }
        });

        // Requests only the page after the current tab's last page. append is false, so the
        // current adapter stays in place and is just given the longer list.
        viewMoreText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (currentType) {
                    case LATEST:
                        if (latestPage < latestTotalPage) {
                            requestPictures(currentType, city, sortType, (latestPage + 1), PAGE_SIZE, false);
                        }
                        break;
                    case POPULAR:
                        if (popularPage < popularTotalPage) {
                            requestPictures(currentType, city, sortType, (popularPage + 1), PAGE_SIZE, false);
                        }
                        break;
                    default:
                        break;
                }
            }
        });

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

    @Override
    protected void onDestroy() {
        // Views are unbound before super.onDestroy. A late response is skipped by the viewsUnbound
        // check rather than touching views.
        viewsUnbound = true;
        ButterKnife.unbind(this);
        super.onDestroy();
    }

    /**
     * 请求SkyPixel 图片
     *
     * @param type     当前显示列表类型
     * @param cityName 城市名
     * @param sort     排序类型
     * @param page     页码
     * @param size     每页大小
     * @param append   是否重新设置列表adapter
     */
    final void requestPictures(final int type, String cityName, String sort, final int page, final int size, final boolean append) {

        // The dialog is hidden in either callback, but only while the activity is not finishing.
        showWaitingDialog();
        HttpRequest.getRequestWithToken(HttpDjiPlus.Instance().getSkypixelPictureListUrl(cityName, sort, page, size), new HttpRequest.HttpListener() {

            @Override
            public void onResponse(Object obj) {
                handleResponse((JSONObject) obj);
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                // The page counters are left unchanged on error, so view-more asks for the same
                // page again.
                Ln.e("requestSkyPixelPicture onErrorResponse " + error.toString());
                if (!isFinishing()) {
                    hideWaitingDialog();
                    showNotifyToast(R.string.get_failed);
                }
            }

            // Runs with the type, page and append values captured from the request. The response
            // is handled for that tab even if the user has switched tabs since.
            public void handleResponse(JSONObject jsonResponse) {
                Ln.e("requestSkyPixelPicture onResponse = " + jsonResponse.toString());
                // Once the activity is finishing or destroyed, the response is logged and otherwise ignored.
                if (!isFinishing() && !viewsUnbound) {
                    hideWaitingDialog();
                    try {
                        Gson gson = new Gson();
                        SkyPixelPicture.SkyPixelListReturn ret = gson.fromJson(jsonResponse.toString(), SkyPixelPicture.SkyPixelListReturn.class);
                        if (ret != null && ret.isSuccess()) {
                            switch (type) {
                                case LATEST:
                                    // An empty first page of latest hands the screen over to the
                                    // popular list. An empty later page changes nothing, so the
                                    // footer keeps its previous state.
                                    if (ret.getPhotos() == null || ret.getPhotos().size() == 0) {//没有新数据
                                        if(page == 1){
                                            showPopularList();
                                        }
                                    } else {
                                        if (latestPictures == null) {
                                            latestPictures = new ArrayList<>();
                                        }
                                        // Pages are appended in the order their responses arrive,
                                        // so the list grows by up to PAGE_SIZE items per page.
                                        latestPictures.addAll(ret.getPhotos());
                                        // 首次加载时重新设置adapter
                                        if (append) {
                                            listViewSkyPixel.setAdapter(latestAdapter);
                                        }
                                        latestAdapter.setData(latestPictures);
                                        // Example: a response with page 1 and total_page 3 shows
                                        // view-more. A click then asks for page 2, and that
                                        // response gives 2 < 3, so view-more stays. Page 3 gives 3
                                        // < 3, which is false, so no-more is shown.
                                        latestPage = ret.getPage();
                                        latestTotalPage = ret.getTotal_page();

                                        if (latestPage < latestTotalPage) {
                                            viewMoreText.setVisibility(View.VISIBLE);
                                            noMoreText.setVisibility(View.GONE);
                                        } else {
                                            viewMoreText.setVisibility(View.GONE);
                                            noMoreText.setVisibility(View.VISIBLE);
                                        }
                                    }
                                    break;
                                case POPULAR:
                                    // An empty popular page leaves the list, the counters and the
                                    // footer as they were.
                                    if (ret.getPhotos() == null || ret.getPhotos().size() == 0) {//没有新数据
                                    } else {
                                        if (popularPictures == null) {
                                            popularPictures = new ArrayList<>();
                                        }
                                        popularPictures.addAll(ret.getPhotos());
                                        // 首次加载时重新设置adapter
                                        if (append) {
                                            listViewSkyPixel.setAdapter(popularAdapter);
                                        }
                                        popularAdapter.setData(popularPictures);
                                        popularPage = ret.getPage();
                                        popularTotalPage = ret.getTotal_page();

                                        if (popularPage < popularTotalPage) {
                                            viewMoreText.setVisibility(View.VISIBLE);
                                            noMoreText.setVisibility(View.GONE);
                                        } else {
                                            viewMoreText.setVisibility(View.GONE);
                                            noMoreText.setVisibility(View.VISIBLE);
                                        }

                                    }
                                    break;
                                default:
                                    break;
                            }

                        }
                    } catch (JsonSyntaxException e) {
                        // Malformed JSON is only printed. The dialog has already been hidden, and
                        // the list and counters stay unchanged.
                        e.printStackTrace();
                    } catch (JsonParseException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * 显示最热SkyPixel图片列表或者提示无图片以及关闭切换按钮
     */
    final void showPopularList() {

        // Setting the type and sort here makes the view-more link page through popular results
        // from now on.
        currentType = POPULAR;
        sortType = "popular";

        // With the switch hidden, the user cannot return to the latest tab, whose first page was
        // empty.
        radioGroupType.setVisibility(View.GONE);
        listViewSkyPixel.setAdapter(popularAdapter);
        // popularPage is still 1 unless a popular page has loaded, so the footer compares 1 with
        // the cached total.
        if (popularPage < popularTotalPage) {
            viewMoreText.setVisibility(View.VISIBLE);
            noMoreText.setVisibility(View.GONE);
        } else {
            viewMoreText.setVisibility(View.GONE);
            noMoreText.setVisibility(View.VISIBLE);
        }

    }
}
