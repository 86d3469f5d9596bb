/*
 * Shows a swipeable gallery of photos passed in through the launching Intent, with a page counter,
 * a bottom menu to save or delete, and an entry to a story-posting screen. The photos come either
 * as a list of SkypixelModel items or as a list of hot photo entries. initData reads the extras.
 * initView chooses which list feeds the PhotoAdapter and which panels are shown, and attaches the
 * page listener that keeps currentPosition in step with the pager. A delete sends an HTTP request;
 * on success the entry is removed from skypixelList, the adapter's pages are rebuilt, and
 * resultChanged is set so that setResult returns the changed list to the caller. If both lists are
 * supplied, initView and the save menu use the Skypixel list.
 */
package com.dji.store.base;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dji.store.R;
import com.dji.store.account.PilotStoryPostActivity;
import com.dji.store.common.HttpDjiPlus;
import com.dji.store.common.HttpRequest;
import com.dji.store.common.SharedConfig;
import com.dji.store.model.BaseModel;
import com.dji.store.model.HotModel;
import com.dji.store.model.SkypixelModel;
import com.dji.store.util.BitmapUtils;
import com.dji.store.util.Ln;
import com.dji.store.util.StringUtils;
import com.dji.store.util.ToastUtils;
import com.dji.store.view.ViewPagerFixed;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PicturesView2Activity extends BaseActivity {

    @Bind(R.id.pager)ViewPagerFixed pager;
    @Bind(R.id.txt_position) TextView positionText;
    @Bind(R.id.txt_sum) TextView sumText;
    @Bind(R.id.layout_position) LinearLayout positionLayout;
    @Bind(R.id.imv_menu) ImageView menuImage;
    @Bind(R.id.imv_back) ImageView backImage;
    @Bind(R.id.txt_title)   TextView titleView;
    @Bind(R.id.txt_device)  TextView deviceView;
    @Bind(R.id.layout_image_info)   LinearLayout imageInfoLayout;
    @Bind(R.id.txt_user)    TextView userView;
    @Bind(R.id.txt_from)    TextView fromView;
    @Bind(R.id.layout_user_info)    LinearLayout userInfoLayout;
    @Bind(R.id.img_add_to_story)    ImageView addToStoryImage;
    @Bind(R.id.layout_add_to_story)    LinearLayout addToStoryLayout;
    @Bind(R.id.txt_pilot_story_unlock) TextView pilotStoryUnlockView;

    /**
     * Set only from the picture_skypixel_list extra. setSkypixelList stores this same list
     * instance in the adapter, so removing an entry after a delete also changes what the adapter
     * reads.
     */
    ArrayList<SkypixelModel> skypixelList;
    List<HotModel.PhotoEntity>  hotPhotos;
    PhotoAdapter photoAdapter;
    /**
     * Page index requested by the caller, defaulting to 0. currentPosition starts here and
     * afterwards follows the page chosen in the pager.
     */
    private int startPosition;
    /**
     * True only when the Skypixel extra was present. Together with isOwnPhotos it controls whether
     * the add-to-story layout and the delete menu item are shown.
     */
    private boolean hasSkypixelList;
    private boolean isOwnPhotos;
    int currentPosition;
    /**
     * Set to true only after a successful delete. setResult reports RESULT_OK with the list only
     * when this flag is set.
     */
    boolean resultChanged;


    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo);
        // Binding has to happen before initData and initView, because initView reads the bound
        // fields straight away.
        ButterKnife.bind(this);
        initData();
        initView();
    }

    /**
     * 统计onResume
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Starts a page under the name from getName() for analytics. onPause ends the same page,
        // so the two calls must stay paired.
        MobclickAgent.onPageStart(getName());
        MobclickAgent.onResume(this);
    }

    /**
     * 统计onPause
     */
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getName());
        MobclickAgent.onPause(this);
    }

    @Override
    protected void initHeader(){
        super.initHeader();
    }

    @Override
    protected void initData() {
        super.initData();
        resultChanged = false;
        Intent intent = getIntent();
        // The unchecked casts assume these extras were stored as serializable lists of these
        // types. A missing extra gives null, and later code uses that null to pick the display
        // mode.
        hotPhotos = (List<HotModel.PhotoEntity>) intent.getSerializableExtra("picture_hot");
        startPosition = intent.getIntExtra("picture_position",0);
        currentPosition = startPosition;
        skypixelList = (ArrayList<SkypixelModel>)intent.getSerializableExtra("picture_skypixel_list");
        // When the extra is absent, hasSkypixelList keeps its default value, false.
        if(skypixelList != null){
            hasSkypixelList = true;
        }
        isOwnPhotos = intent.getBooleanExtra("nearby_is_myself",false);
    }

    @Override
    protected void initView() {
        super.initView();
        // The add-to-story layout stays visible only for the viewer's own Skypixel photos. In that
        // case the unlock hint is hidden once SharedConfig reports the story as unlocked; the next
        // block applies the same check in every mode.
        if(isOwnPhotos && hasSkypixelList){
            if(SharedConfig.Instance().isPilotStoryUnlock()){
                pilotStoryUnlockView.setVisibility(View.GONE);
            }
        }else{
            addToStoryLayout.setVisibility(View.GONE);
        }

        if(SharedConfig.Instance().isPilotStoryUnlock()){
            Ln.e("PilotStoryUnlock");
            pilotStoryUnlockView.setVisibility(View.GONE);
        }

        addToStoryImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses skypixelList at currentPosition, so it assumes the Skypixel list was
                // supplied. The original URL is preferred, and the local file path is passed when
                // there is no original URL.
                Intent intent = new Intent();
                intent.setClass(PicturesView2Activity.this, PilotStoryPostActivity.class);
                if(skypixelList.get(currentPosition).getOriginal_url() != null){
                    intent.putExtra("nearby_pilot_story_image",skypixelList.get(currentPosition).getOriginal_url());
                    Ln.e("mSkyPixelModelList.get(mCurrentPotion).getOriginal_url() = " + skypixelList.get(currentPosition).getOriginal_url());
                }else {
                    intent.putExtra("nearby_pilot_story_image",skypixelList.get(currentPosition).getFile_path());
                    Ln.e("mSkyPixelModelList.get(mCurrentPotion).getFile_path() = " + skypixelList.get(currentPosition).getFile_path());
                }
                startActivity(intent);
                overridePendingTransition(R.anim.push_left_in,R.anim.push_left_out);
            }
        });

        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The result is set before finishing, so a list with deleted photos still reaches
                // the caller when the user leaves through the back icon.
                setResult();
                defaultFinish();
            }
        });
        photoAdapter = new PhotoAdapter(getSupportFragmentManager());
        // Skypixel mode hides the title and user panels, because only hot entries have that
        // information. Hot mode fills them for the start page through showHotEntry. The counter is
        // shown only when there is more than one photo; a list of 1 shows no counter.
        if(skypixelList != null){
            Ln.e("mSkyPixelModelList.size = " + skypixelList.size());
            photoAdapter.setSkypixelList(skypixelList);
            sumText.setText(skypixelList.size() + "");
            positionLayout.setVisibility(skypixelList.size() > 1 ? View.VISIBLE : View.GONE);
            imageInfoLayout.setVisibility(View.GONE);
            userInfoLayout.setVisibility(View.GONE);
        }else if(hotPhotos != null){
            photoAdapter.setHots(hotPhotos);
            sumText.setText(hotPhotos.size() + "");
            positionLayout.setVisibility(hotPhotos.size() > 1 ? View.VISIBLE : View.GONE);
            showHotEntry(startPosition);
            imageInfoLayout.setVisibility(View.VISIBLE);
            userInfoLayout.setVisibility(View.VISIBLE);
        }

        menuImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPhotoMenu();
            }
        });
        pager.setAdapter(photoAdapter);


        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // In hot mode, title, device and user are refreshed for each newly selected page.
                if (hotPhotos != null) {
                    showHotEntry(i);
                }
                // The counter is 1-based, so page index 0 is shown as 1. currentPosition is what
                // the delete and add-to-story actions read.
                positionText.setText(String.valueOf(i + 1));
                currentPosition = i;
            }

            @Override
            public void onPageScrollStateChanged(int i) {


            }
        });

        pager.setCurrentItem(startPosition);
    }

    /**
     * An index past the end falls back to the first entry: with 3 hot photos, position 5 shows
     * entry 0. An empty or missing list hides both info panels instead. The device text is only
     * written when an entry has equipment, and then only the first item is shown; otherwise the
     * text from the previous page stays.
     */
    private void showHotEntry(int position){
        if (hotPhotos != null&& hotPhotos.size() != 0) {
            if(position >= hotPhotos.size()){
                position = 0;
            }
            HotModel.PhotoEntity picture = hotPhotos.get(position);
            if (picture != null) {
                if(picture.getEquipment() != null && picture.getEquipment().size() > 0){
                    deviceView.setText(picture.getEquipment().get(0));
                }
                titleView.setText(picture.getTitle());
                userView.setText(getString(R.string.nearby_skypixel_user, picture.getAccount_name()));
            }
        } else {
            imageInfoLayout.setVisibility(View.GONE);
            userInfoLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed(){
        // Records the result before the default back handling finishes the activity.
        setResult();
        super.onBackPressed();
    }

    /**
     * Sends back the current, possibly shortened, skypixelList under the same key it arrived with.
     * When no delete has succeeded it does nothing, so the caller gets the platform's default
     * result.
     */
    public void setResult(){
        if(resultChanged){
            Intent intent = new Intent();
            intent.putExtra("picture_skypixel_list",skypixelList);
            setResult(RESULT_OK,intent);
        }
    }

    /**
     * Asks for confirmation and, on OK, saves the image at photoUrl through BitmapUtils. The
     * cancel listener is empty.
     */
    public void savePicture(final String photoUrl) {
        showAlertDialog(
                "",
                getString(R.string.picture_save_message),
                getString(R.string.ok),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        BitmapUtils.saveImageFile(PicturesView2Activity.this, photoUrl);
                    }
                },
                getString(R.string.cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                    }
                });
    }

    /**
     * The same confirmation flow for a Skypixel item. If the large-thumbnail URL is blank, the
     * local file is decoded into a bitmap and that bitmap is saved; otherwise the thumbnail URL is
     * saved. A null model shows no dialog at all.
     */
    public void savePicture(final SkypixelModel model) {
        if (model != null) {
            showAlertDialog(
                    "",
                    getString(R.string.picture_save_message),
                    getString(R.string.ok),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            if(StringUtils.isBlank(model.getThumb_l_url())){
                                Bitmap bitmap = BitmapUtils.readBitmap(model.getFile_path());
                                BitmapUtils.saveImageFile(PicturesView2Activity.this,bitmap);
                            }else {
                                BitmapUtils.saveImageFile(PicturesView2Activity.this, model.getThumb_l_url());
                            }
                        }
                    },
                    getString(R.string.cancel),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {

                        }
                    });
        }
    }

   /**
    * Builds a menu dialog from a custom layout. The delete divider and delete item are made
    * visible only for the viewer's own Skypixel photos.
    */
   final void showPhotoMenu(){
       View photoMenuView = LayoutInflater.from(this).inflate(R.layout.dialog_pictures_view, null);
       AlertDialog.Builder builder = new AlertDialog.Builder(this,R.style.CustomAlertDialog);
       builder.setView(photoMenuView);
       final AlertDialog dialog = builder.create();
       // The window attributes are changed after create() and before show(), so the dialog opens
       // at full screen width and pinned to the bottom.
       Window window = dialog.getWindow();
       WindowManager.LayoutParams attributes = window.getAttributes();
       attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
       attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
       window.setAttributes(attributes);
       window.setGravity(Gravity.BOTTOM);
       TextView saveText = (TextView) photoMenuView.findViewById(R.id.txt_save);
       TextView deleteText = (TextView) photoMenuView.findViewById(R.id.txt_delete);
       TextView cancelText = (TextView) photoMenuView.findViewById(R.id.txt_cancel);
       View deleteLine = (View)photoMenuView.findViewById(R.id.line_delete);

       if (hasSkypixelList && isOwnPhotos) {
           deleteLine.setVisibility(View.VISIBLE);
           deleteText.setVisibility(View.VISIBLE);
       }

       cancelText.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View view) {
               dialog.dismiss();
           }
       });

       deleteText.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View view) {
               // The menu closes first. Delete then uses currentPosition from the page listener,
               // while save uses pager.getCurrentItem(). A null entry shows a not-supported toast
               // instead of the confirmation dialog.
               dialog.dismiss();
               if (skypixelList != null) {
                   Ln.e("mCurrentPotion = " + currentPosition);
                   final SkypixelModel model = skypixelList.get(currentPosition);
                   if (model == null) {
                       ToastUtils.show(PicturesView2Activity.this, R.string.not_support_photo_delete);
                       return;
                   } else {
                       showAlertDialog(
                               "",
                               getString(R.string.dialog_delete_iamge),
                               getString(R.string.yes),
                               new DialogInterface.OnClickListener() {
                                   @Override
                                   public void onClick(DialogInterface dialogInterface, int i) {
                                       // The request is only sent after the user confirms, using
                                       // the photo's id and the user's token.
                                       requestPhotoDelete(model.getId(), mApplication.getUserToken());
                                   }
                               },
                               getString(R.string.no),
                               new DialogInterface.OnClickListener() {
                                   @Override
                                   public void onClick(DialogInterface dialogInterface, int i) {

                                   }
                               }
                       );
                   }
               }
           }
       });

       saveText.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View view) {
               // Follows the same Skypixel-first order as initView. The menu is closed whichever
               // list is used, even when the entry is null and nothing is saved.
               if (skypixelList != null) {
                   SkypixelModel skypixelModel = skypixelList.get(pager.getCurrentItem());
                   if (skypixelModel != null) {
                       savePicture(skypixelModel);
                   }
               } else if (hotPhotos != null) {
                   HotModel.PhotoEntity picture = hotPhotos.get(pager.getCurrentItem());
                   if (picture != null) {
                       savePicture(picture.getOriginal_url());
                   }
               }
               dialog.dismiss();
           }
       });
       dialog.show();
   }


    /**
     * Supplies PictureFragment pages from whichever list it was given. Because getItemPosition
     * returns POSITION_NONE, the pager drops and recreates every page after notifyDataSetChanged,
     * which is how the view refreshes after a delete.
     */
    public class PhotoAdapter extends FragmentPagerAdapter{

        private FragmentManager fragmentManager;

        /**
         * Holds the fragments created for Skypixel items so that clearFragments can remove them
         * from the FragmentManager before a new list is set. Fragments for hot entries are not
         * added to this list.
         */
        private List<PictureFragment> fragments;
        private List<HotModel.PhotoEntity> hotList;
        private List<SkypixelModel>  skypixelList;

        /**
         * Takes the Skypixel list up front. initView instead uses the single-argument constructor
         * followed by a setter.
         */
        public PhotoAdapter(FragmentManager fm, List<SkypixelModel> skypixelList){
            super(fm);
            fragmentManager = fm;
            this.skypixelList = skypixelList;
        }

        public PhotoAdapter(FragmentManager fm){
            super(fm);
            fragmentManager = fm;
        }

        /**
         * Stores the list, removes the previously tracked fragments, and then notifies. With the
         * POSITION_NONE rule, the pager rebuilds its pages from the new list.
         */
        public void setSkypixelList(List<SkypixelModel> skypixelList){
            this.skypixelList = skypixelList;
            clearFragments();
            notifyDataSetChanged();
        }

        public void setHots(List<HotModel.PhotoEntity> hotList){
            this.hotList = hotList;
            clearFragments();
            notifyDataSetChanged();
        }

        /**
         * Removes all tracked fragments in one transaction and then empties the list. When none
         * are tracked, no transaction is started.
         */
        private void clearFragments(){
            if(fragments == null || fragments.size() == 0){
                return;
            }
            FragmentTransaction ft = fragmentManager.beginTransaction();
            for (int i = 0; i < fragments.size(); i++) {
                ft.remove(fragments.get(i));
            }
            ft.commit();
            fragments.clear();
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        /**
         * Checks hotList first, while getItem checks skypixelList first. When only one setter has
         * been called, as in initView, both use the same list. The count is 0 when neither list is
         * set.
         */
        @Override
        public int getCount() {
            if(hotList != null){
                return hotList.size();
            }else if(skypixelList != null){
                return skypixelList.size();
            }else {
                return 0;
            }
        }

        @Override
        public Fragment getItem(int i) {
            // Creates a new fragment for each request. When neither list is set it returns null;
            // getCount returns 0 in that case, so the pager does not ask for items.
            if(fragments == null){
                fragments = new ArrayList<>();
            }
            PictureFragment fragment = null;
            if(skypixelList != null){
                SkypixelModel model = skypixelList.get(i);
                fragment = PictureFragment.newInstance(getSkypixelUrl(model));
                fragments.add(fragment);
            }else if(hotList != null){
                HotModel.PhotoEntity entity = hotList.get(i);
                fragment = PictureFragment.newInstance(entity.getOriginal_url());
            }
            return fragment;
        }
    }

    /**
     * Returns the large-thumbnail URL when it is not blank, and the local file path otherwise. A
     * null model gives an empty string.
     */
    public String getSkypixelUrl(SkypixelModel model){
        String url = "";
        if(model == null){
            return url;
        }
        if(StringUtils.isBlank(model.getThumb_l_url())){
            url = model.getFile_path();
        }else {
            url = model.getThumb_l_url();
        }
        return url;
    }

    /**
     * Shows a waiting dialog, then sends a DELETE request with the body {"picture_ids":[photo_id]}
     * to a URL built from the id and the token. The reply is handled on the UI thread.
     */
    final void requestPhotoDelete(String photo_id, String access_token) {
        Ln.e("requestPhotoDelete");
        showWaitingDialog(R.string.please_wait);
        JSONArray array = new JSONArray();
        array.put(photo_id);
        JSONObject jsonObject = new JSONObject();
        // JSONObject.put declares a checked JSONException, so it must be caught here. If it were
        // thrown, the request would go out with an empty body.
        try {
            jsonObject.put("picture_ids", array);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // OkHttp runs these callbacks on a background thread, so dialog, toast and view work is
        // posted with runOnUiThread. It is skipped once the activity is finishing.
        HttpRequest.deleteRequestWithOkhttp(HttpDjiPlus.Instance().getSkypixelDeleteUrl(photo_id, access_token), jsonObject, new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                Ln.e("requestPhotoDelete onFailure = " + e.getMessage());
                if (!isFinishing()) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showNotifyToast(R.string.my_photo_delete_failed);
                            hideWaitingDialog();
                        }
                    });
                }
            }

            @Override
            public void onResponse(Response response) throws IOException {
                // The body is read here, before posting to the UI thread, and the resulting string
                // is captured by the runnable.
                final String strResponse = response.body().string();
                Ln.e("requestPhotoDelete strResponse " + strResponse);
                if (!isFinishing()) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The waiting dialog is hidden before parsing, so it closes whether
                            // the reply is a success, an error or unreadable.
                            hideWaitingDialog();
                            Gson gson = new Gson();
                            BaseModel baseModel = null;
                            try {
                                baseModel = gson.fromJson(strResponse, BaseModel.class);
                                if (baseModel != null && baseModel.isSuccessSky()) {
                                    if (skypixelList != null) {
                                        Ln.e("onResponse mCurrentPotion = " + currentPosition + " url = " + skypixelList.get(currentPosition));
                                        // Removes the entry at currentPosition and moves back one
                                        // page. Deleting index 2 of [a,b,c] leaves [a,b] at index
                                        // 1; deleting index 0 gives -1, which is raised to 0.
                                        skypixelList.remove(currentPosition);
                                        currentPosition = currentPosition - 1;
                                        if(currentPosition < 0){
                                            currentPosition = 0;
                                        }
                                        // Rebuilds the pages from the shortened list before moving
                                        // to currentPosition. The counter and total are set
                                        // directly because the page change may not fire.
                                        photoAdapter.setSkypixelList(skypixelList);
                                        pager.setCurrentItem(currentPosition);
                                        sumText.setText(skypixelList.size() + "");
                                        positionText.setText(String.valueOf(currentPosition + 1));
                                        positionLayout.setVisibility(skypixelList.size() > 1 ? View.VISIBLE : View.GONE);
                                        showNotifyToast(R.string.my_photo_delete_success);
                                        resultChanged = true;
                                        // When the last photo is deleted the screen closes, and
                                        // setResult passes the now-empty list back to the caller.
                                        if(skypixelList.size() == 0){
                                            setResult();
                                            defaultFinish();
                                        }
                                    }
                                } else {
                                    // The server's error message is shown when there is one;
                                    // otherwise the generic delete-failed text is shown.
                                    if (baseModel != null && baseModel.getError() != null) {
                                        showNotifyToast(baseModel.getError().getMessage());
                                    } else {
                                        showNotifyToast(R.string.my_photo_delete_failed);
                                    }
                                }
                            } catch (JsonSyntaxException e) {
                                e.printStackTrace();
                                showNotifyToast(R.string.my_photo_delete_failed);
                            } catch (JsonParseException e) {
                                e.printStackTrace();
                                showNotifyToast(R.string.my_photo_delete_failed);
                            }
                        }
                    });
                }
            }
        });
    }

}
