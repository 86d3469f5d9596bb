/*
 * Runs the launch screen: a bundled video plays while a nation lookup, a functions-config request
 * and location parsing run alongside it. Each of these paths ends in onVideoEnd, onLocationEnd or
 * checkStart. Those methods read the shared flags videoEnded, started and locationFailed, together
 * with functionsConfig and mLocationModel. From them they either show three intro pages or post
 * message 0 to the handler. The handler acts on the first message only: it picks the home variant
 * from the city code, opens HomeActivity and finishes this screen. An optional code form can come
 * before the video; a valid code hides the form and starts playback.
 */
package com.dji.store.main;

import android.app.Activity;
import android.app.Dialog;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.amap.api.location.AMapLocation;
import com.android.volley.VolleyError;
import com.dji.store.R;
import com.dji.store.base.LocationActivity;
import com.dji.store.common.HttpDjiPlus;
import com.dji.store.common.HttpRequest;
import com.dji.store.common.HttpStore;
import com.dji.store.common.SharedConfig;
import com.dji.store.litener.LocationParseListener;
import com.dji.store.model.CityEntity;
import com.dji.store.model.CountryModel;
import com.dji.store.model.FunctionsConfigModel;
import com.dji.store.model.StartModel;
import com.dji.store.model.TestModel;
import com.dji.store.util.Ln;
import com.dji.store.util.StringUtils;
import com.dji.store.util.SystemUtils;
import com.dji.store.util.ToastUtils;
import com.dji.store.view.CirclePageIndicator;
import com.dji.store.view.CustomInitProgressDialog;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class StartActivity extends LocationActivity {
    @Bind(R.id.view_pager)
    ViewPager viewPager;
    @Bind(R.id.circle_indicator)
    CirclePageIndicator circleIndicator;

    @Bind(R.id.video_view)
    VideoView videoView;
    @Bind(R.id.layout_video)
    FrameLayout layoutVideo;
    @Bind(R.id.imv_loading)
    ImageView imvLoading;

    @Bind(R.id.edt_code)
    EditText edtCode;
    @Bind(R.id.txt_ok)
    TextView txtOk;

    @Bind(R.id.txt_agreement)
    TextView txtAgreement;

    @Bind(R.id.layout_fcode)
    LinearLayout layoutFCode;

    /**
     * Filled only by showStartPages and handed by reference to StartPagerAdapter, which reads its
     * pages from this same list.
     */
    private List<StartModel> startModels;

    /**
     * Created lazily by showProgressDialog and set back to null on dismiss, so a show after a
     * dismiss builds a new dialog.
     */
    private Dialog progressDialog;

    /**
     * True when the installed version code is higher than the stored one. Together with the
     * config's nearby flag, it selects the intro pages over a direct start.
     */
    private boolean isFirst = false;
    private boolean showFCode = false;

    /**
     * Set when playback completes or fails. onLocationEnd and checkStart take no start path that
     * depends on the location model until it is set.
     */
    boolean videoEnded;
    /**
     * Set only by the handler when it opens HomeActivity. The end callbacks check it so that a
     * start that has already happened is not repeated.
     */
    boolean started;
    /**
     * Set when location parsing fails. The start then goes ahead without a location model, and the
     * default home is used.
     */
    boolean locationFailed;

    /**
     * Copied from the application at startup. In the handler, its code takes precedence over the
     * city code of the located position.
     */
    CityEntity cityEntity;
    CountryModel countryModel;
    FunctionsConfigModel functionsConfig;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        // Binding must come before initData, because initData and initView use the bound views.
        ButterKnife.bind(this);
        setCancelRequest(false);
        initData();
    }

    @Override
    protected void locationSuccess(AMapLocation aMapLocation) {
        Ln.e("locationSuccess");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing the dialog here keeps it from outliving the activity window, and stopPlayback
        // releases the video player.
        dismissProgressDialog();
        if (videoView != null) {
            videoView.stopPlayback();
        }
    }

    @Override
    protected void initData() {
        super.initData();

        // Resets the flags so that the readiness checks start from a clean state each time
        // initData runs.
        isFirst = false;
        videoEnded = false;
        started = false;
        locationFailed = false;

        int orgVerCode = SharedConfig.Instance().getVersionCode();
        int verCode = SystemUtils.getVerCode(this);
        // For example, a stored code of 10 and an installed code of 11 saves 11 and marks a first
        // run. An equal or lower installed code leaves isFirst false.
        if (verCode > orgVerCode) {
            SharedConfig.Instance().setVersionCode(verCode);
            isFirst = true;
        }
        mApplication.setIsFirst(isFirst);

        showFCode = SharedConfig.Instance().isShowFCode();

        mApplication.readLocationCity();
        mApplication.readFunctionsConfig();
        // Copies whatever the application holds after its reads. When the config and location are
        // already non-null here, onVideoEnd can start without waiting for the network.
        cityEntity = mApplication.getCityEntity();
        countryModel = mApplication.getCountryModel();
        mLocationModel = mApplication.getLocationModel();
        functionsConfig = mApplication.getFunctionsConfig();

        // The nation request runs alongside the video. Every outcome of it, and of the config
        // request it leads to, ends in checkStart.
        requestCurrentNation();

        showFCode = false;

        if (showFCode) {
            layoutFCode.setVisibility(View.VISIBLE);
            setClickListeners();
        } else {
            initLocation();

            layoutFCode.setVisibility(View.GONE);

            initView();
            // Both outcomes of parsing go to onLocationEnd. A successful parse first saves the
            // location model as JSON in SharedConfig.
            setParseListener(new LocationParseListener() {
                @Override
                public void onParseSuccess() {
                    Ln.e("onParseSuccess");
                    if (mLocationModel != null) {
                        Gson gson = new Gson();
                        String locationJson = gson.toJson(mLocationModel);
                        SharedConfig.Instance().setLocationModel(locationJson);
                    }
                    onLocationEnd();
                }

                @Override
                public void onLocationFailed() {
                    Ln.e("onLocationFailed");
                    locationFailed = true;
                    onLocationEnd();
                }
            });
        }
    }

    @Override
    protected void initView() {
        super.initView();

        // Hides the pager and indicator and shows the video layer. showStartPages later swaps
        // these back.
        viewPager.setVisibility(View.GONE);
        circleIndicator.setVisibility(View.GONE);
        layoutVideo.setVisibility(View.VISIBLE);
        initVideo();
    }

    private void setClickListeners() {
        txtAgreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(AgreementActivity.class);
            }
        });

        txtOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The text is passed on unchanged; submitFCode does the blank check.
                String fCode = edtCode.getText().toString();
                submitFCode(fCode);
            }
        });
    }

    private void showStartPages() {
        Ln.e("initFirst");
        // The dialog shown by onVideoEnd is dismissed before the pages appear.
        dismissProgressDialog();
        // An adapter that is already set means the pages are showing. Later calls from the other
        // end callbacks therefore return here and don't rebuild the pages or rescale the
        // indicator.
        if (viewPager.getAdapter() != null) {
            return;
        }

        viewPager.setVisibility(View.VISIBLE);
        circleIndicator.setVisibility(View.VISIBLE);
        layoutVideo.setVisibility(View.GONE);


        // Three pages, in order. Only the last page shows the start button (see instantiateItem).
        startModels = new ArrayList<StartModel>();
        startModels.add(new StartModel(R.string.start_text_1, R.string.start_text_2, R.mipmap.nearby_loading_1));
        startModels.add(new StartModel(R.string.bottom_tab_experience, R.string.start_text_3, R.mipmap.nearby_loading_2));
        startModels.add(new StartModel(R.string.nearby_type_fly_friend, R.string.start_text_4, R.mipmap.nearby_loading_3));
        viewPager.setAdapter(new StartPagerAdapter(this, startModels));

        // Scales the current radius once, when the pages are first built: radius 4 becomes 6.4.
        circleIndicator.setRadius((float) (circleIndicator.getRadius() * 1.6));
        // Fills the selected dot with opaque white; the value is ARGB with every channel at 0xFF.
        circleIndicator.setFillColor(0xFFFFFFFF);
        circleIndicator.setViewPager(viewPager);
    }

    private void initVideo() {
        // Builds an android.resource URI from this package's name and a fixed resource id, so the
        // video is read from the app's own resources.
        String uri = "android.resource://" + getPackageName() + "/2131099651";
        Ln.e("initVideo path = " + uri);
        videoView.setVideoPath(uri);
        videoView.requestFocus();
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                Ln.e("onPrepared isPlaying " + mediaPlayer.isPlaying());
                Ln.e("onPrepared getVideoWidth " + mediaPlayer.getVideoWidth() + " getVideoHeight = " + mediaPlayer.getVideoHeight());
                videoView.start();

                // The loading image stays over the video for 800 ms after playback starts, then is
                // hidden.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        imvLoading.setVisibility(View.GONE);
                    }
                }, 800);
            }
        });
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                Ln.e("onCompletion");
                onVideoEnd();
            }
        });
        // Returning true marks the error as handled, so MediaPlayer does not also report
        // completion. A playback error is therefore treated exactly like the end of the video.
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {

            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                Ln.e("onError");
                onVideoEnd();
                return true;
            }
        });
    }

    /**
     * Shows the progress dialog, then decides the start. When both the config and the location are
     * known, a first run with nearby enabled gets the intro pages, and any other case posts
     * message 0 unless a start has already happened. When either is missing, it starts only if
     * location failed. Otherwise it leaves the dialog up and waits for onLocationEnd or
     * checkStart.
     */
    final void onVideoEnd() {
        Ln.e("processVideoEnd");
        videoEnded = true;

        showProgressDialog();
        if (functionsConfig != null && mLocationModel != null) {
            if (isFirst && functionsConfig.isShowNearby()) {
                showStartPages();
            } else if (!started) {
                Ln.e("processVideoEnd sendEmptyMessage");
                handler.sendEmptyMessage(0);
            }
        } else if (locationFailed){
            Ln.e("processVideoEnd mIsLocationFailed");
            handler.sendEmptyMessage(0);
        }
    }

    final void onLocationEnd() {
        Ln.e("processLocationEnd");
        // Does nothing until the video has ended and a config is known. It does not check
        // mLocationModel, so a location failure with a config present also starts here.
        if (!started && videoEnded && functionsConfig != null) {
            if (isFirst && functionsConfig.isShowNearby()) {
                showStartPages();
            } else {
                Ln.e("processLocationEnd sendEmptyMessage");
                handler.sendEmptyMessage(0);
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    private void requestCurrentNation() {
        Ln.e("requestCurrentNation");

        HttpRequest.getRequest(HttpStore.Instance().getNationLocationUrl(), new HttpRequest.HttpListener() {
            @Override
            public void onResponse(Object o) {
                handleNationResponse((JSONObject) o);
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                Ln.e("requestCurrentNation onErrorResponse " + error.toString());

                ToastUtils.show(StartActivity.this, R.string.network_disconnected);
                checkStart();
            }

            public void handleNationResponse(JSONObject response) {
                Ln.e("requestCurrentNation onResponse " + response.toString());
                try {
                    Gson gson = new Gson();
                    CountryModel.CountryReturn countryReturn = gson.fromJson(response.toString(), CountryModel.CountryReturn.class);
                    if (countryReturn != null && countryReturn.isSuccess()) {
                        CountryModel countryModel = countryReturn.getCountry();
                        if (countryModel == null) {
                            // Returns without a toast; checkStart lets the video and location
                            // callbacks decide the start.
                            checkStart();
                            return;
                        }

                        // The IP-based nation is stored every time. The country model is replaced
                        // only when none was cached, so a cached country wins over the lookup.
                        SharedConfig.Instance().setNationViaIp(countryModel.getAlpha2());

                        if (StartActivity.this.countryModel == null) {
                            StartActivity.this.countryModel = countryModel;
                            mApplication.setCountryModel(countryModel);
                            String countryJson = gson.toJson(countryModel);
                            SharedConfig.Instance().setCountryModel(countryJson);
                        }

                        // The config request uses the country this activity now holds. That is the
                        // cached one if there was one, not necessarily the country just returned.
                        processReGeocode(StartActivity.this.countryModel.getAlpha2());
                        return;
                    }
                } catch (JsonSyntaxException jex) {
                    jex.printStackTrace();
                }catch (JsonParseException jpex) {
                    jpex.printStackTrace();
                }

                // Reached when the return is null or unsuccessful, or when parsing threw.
                ToastUtils.show(StartActivity.this, R.string.network_disconnected);
                checkStart();
            }
        });
    }

    /**
     * Fetches the functions config for a country code. Every outcome ends in checkStart. Only a
     * successful response with data replaces functionsConfig in this activity, in the application
     * and in SharedConfig.
     */
    private void processReGeocode(String alpha) {
        Ln.e("requestFunctionsConfig");
        HttpRequest.getRequest(HttpDjiPlus.Instance().getFunctionsConfigUrl(alpha), new HttpRequest.HttpListener() {
            @Override
            public void onResponse(Object o) {
                handleConfigResponse((JSONObject) o);
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                Ln.e("requestFunctionsConfig onErrorResponse " + error.toString());

                ToastUtils.show(StartActivity.this, R.string.network_disconnected);
                checkStart();
            }

            public void handleConfigResponse(JSONObject response) {
                Ln.e("requestFunctionsConfig onResponse " + response.toString());

                try {
                    Gson gson = new Gson();
                    FunctionsConfigModel.ConfigReturn configReturn = gson.fromJson(response.toString(), FunctionsConfigModel.ConfigReturn.class);
                    // A failed config response shows a toast and calls checkStart, as do parse
                    // errors below.
                    if (configReturn == null || !configReturn.isSuccess()) {
                        ToastUtils.show(StartActivity.this, R.string.network_disconnected);
                        checkStart();
                    } else {

                        FunctionsConfigModel functionsConfigModel = configReturn.getData();
                        if (functionsConfigModel == null) {
                            checkStart();
                            return;
                        }

                        String config = gson.toJson(functionsConfigModel);
                        // Saved as JSON before the field and the application copy are updated.
                        // checkStart, called next, then sees the new config.
                        SharedConfig.Instance().setFunctionConfigModel(config);

                        StartActivity.this.functionsConfig = functionsConfigModel;
                        mApplication.setFunctionsConfig(functionsConfig);
                        checkStart();
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                    checkStart();
                } catch (JsonParseException e) {
                    e.printStackTrace();
                    checkStart();
                }
            }
        });
    }

    /**
     * Makes the same start decision as onVideoEnd, for the network paths, and acts only before a
     * start. The intro-page branch needs a config, but the other branch does not. For example, if
     * the video has ended and the location is known but no config was fetched or cached, message 0
     * is posted and the default home opens. A location failure starts here without waiting for the
     * video.
     */
    final void checkStart() {
        if (!started) {
            Ln.e("checkStart");
            if (videoEnded && mLocationModel != null) {
                if (isFirst && functionsConfig != null && functionsConfig.isShowNearby()) {
                    showStartPages();
                }
                else {
                    Ln.e("checkStart sendEmptyMessage");
                    handler.sendEmptyMessage(0);
                }
            }
            else if (locationFailed) {
                Ln.e("checkStart mIsLocationFailed");
                handler.sendEmptyMessage(0);
            }
        }
    }

    final void submitFCode(String code) {
        // Blank input only shows a toast; no request is sent.
        if (StringUtils.isBlank(code)) {
            ToastUtils.show(this, R.string.input_fCode);
            return;
        }

        // Post
        JSONObject objData = new JSONObject();
        try {
            objData.put("code", code);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Ln.e("requestFCodeSet fCode = " + code);
        // The waiting dialog is hidden in both the response and the error callback.
        showWaitingDialog(R.string.please_wait);
        HttpRequest.postRequest(HttpDjiPlus.Instance().getFCodeSetUrl(), objData, new HttpRequest.HttpListener() {
            @Override
            public void onResponse(Object o) {
                handleFCodeResponse((JSONObject) o);
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                Ln.e("requestFCodeSet onErrorResponse " + error.toString());
                hideWaitingDialog();
            }

            public void handleFCodeResponse(JSONObject response) {
                Ln.e("requestFCodeSet onResponse " + response.toString());
                hideWaitingDialog();

                try {
                    Gson gson = new Gson();
                    TestModel test = gson.fromJson(response.toString(), TestModel.class);
                    // A null parse or a not-ok result shows the server's message when there is
                    // one, or a generic invalid-code message otherwise. Success hides the form,
                    // clears the SharedConfig flag and starts the video through initView.
                    if (test == null || !test.isOk()) {
                        if (test == null || test.getError() == null)
                            ToastUtils.show(StartActivity.this, R.string.fCode_invalid);
                        else
                            ToastUtils.show(StartActivity.this, test.getError().getMessage());
                    } else {
                        layoutFCode.setVisibility(View.GONE);
                        SharedConfig.Instance().setShowFCode(false);
                        initView();
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                } catch (JsonParseException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Builds each page from a StartModel by inflating include_start. Each page view is added to
     * the container and returned as its own key, which is what isViewFromObject compares against.
     */
    class StartPagerAdapter extends PagerAdapter {
        private Activity activity;
        private List<StartModel> models;

        public StartPagerAdapter(Activity activity, List<StartModel> models) {
            this.activity = activity;
            this.models = models;
        }

        public void updateModels(List<StartModel> models) {
            this.models.clear();
            this.models.addAll(models);
            notifyDataSetChanged();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the page view that instantiateItem added and returned.
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Null is returned when there is no model for the position; no view is added then.
            if (models == null || models.size() == 0) {
                return null;
            }
            StartModel model = models.get(position);
            if (model == null) {
                return null;
            }
            View view = View.inflate(activity, R.layout.include_start, null);
            ImageView imvLoading = (ImageView) view.findViewById(R.id.imv_loading);
            TextView txtLoadingTitle = (TextView) view.findViewById(R.id.txt_loading_title);
            TextView txtLoadingContent = (TextView) view.findViewById(R.id.txt_loading_content);
            TextView txtStart = (TextView) view.findViewById(R.id.txt_start);

            imvLoading.setImageResource(model.getResImage());
            txtLoadingTitle.setText(model.getResTitle());
            txtLoadingContent.setText(model.getResText());

            // With three models, only position 2 shows the start button; positions 0 and 1 hide
            // it.
            if (position == models.size() - 1) {
                txtStart.setVisibility(View.VISIBLE);
            } else {
                txtStart.setVisibility(View.GONE);
            }

            txtStart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The start button posts the same message 0 as the callbacks, so it goes
                    // through the handler's once-only guard.
                    handler.sendEmptyMessage(0);
                }
            });

            container.addView(view);
            return view;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getCount() {
            // A null list counts as zero pages.
            return models == null ? 0 : models.size();
        }

    }

    private void showProgressDialog() {
        if (progressDialog == null) {
            progressDialog = new CustomInitProgressDialog(this);
        }
        // Content and cancel settings are applied again on every show. The back key can cancel the
        // dialog, but a touch outside it cannot.
        progressDialog.setContentView(R.layout.custom_progress_dialog1);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(true);
        progressDialog.show();
    }

    final void dismissProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            // Setting the field to null makes the next showProgressDialog build a new dialog.
            progressDialog = null;
        }
    }

    /**
     * Created with the no-argument constructor while the activity is constructed, so messages run
     * on the main thread. Every start path, including the intro start button, ends here.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            synchronized (this) {
                // Several triggers can each send the message; only the first opens HomeActivity.
                if (started) {
                    return;
                }
                started = true;

                if(countryModel == null) {
                    // 默认国内
                    mApplication.setNation("cn");
                }

                Ln.e("handleMessage setNation " + mApplication.getNation());

                dismissProgressDialog();
                boolean openNewHome = false;

                // Chooses the home variant. It needs both a location and a config. A cached city
                // code overrides the located code. For example, if the located code is X, the
                // cached code is Y, and the config's fly-field list holds Y, then openNewHome
                // becomes true and that list entry becomes the application's city.
                if (mLocationModel != null && functionsConfig != null) {
                    String curCityCode = mLocationModel.getCityCode();
                    if (cityEntity != null) {
                        curCityCode = cityEntity.getCode();
                    }

                    Ln.e("handleMessage cityCode " + curCityCode);
                    if (!StringUtils.isBlank(curCityCode)) {
                        List<CityEntity> list = functionsConfig.getShowFlyField();
                        if (list != null) {
                            Ln.e("handleMessage list.size() = " + list.size());

                            for (CityEntity city : list) {
                                if (curCityCode.equals(city.getCode())) {
                                    openNewHome = true;
                                    mApplication.setCityEntity(city);
                                    break;
                                }
                            }
                        }
                    }
                }

                // Stored in the application before HomeActivity is started.
                mApplication.setUseNewHome(openNewHome);
                Ln.e("handleMessage openNewHome " + openNewHome);
                startActivity(HomeActivity.class);
                defaultFinish();
            }
        }
    };
}
