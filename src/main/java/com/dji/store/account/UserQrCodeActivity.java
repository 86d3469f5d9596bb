/*
 * Shows the logged-in user's avatar, name and a QR code rendered from that user's share URL.
 * onCreate binds the views, then initData reads the user from the application, initHeader sets the
 * title and initView fills the views. initView depends on djiUser being set first, and every step
 * after binding uses the bound fields. createQrCode turns any text into a square black-and-white
 * bitmap with ZXing. If no user is logged in, the views keep their layout state.
 */
package com.dji.store.account;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dji.store.R;
import com.dji.store.base.BaseActivity;
import com.dji.store.common.CommonFunction;
import com.dji.store.common.HttpDjiPlus;
import com.dji.store.model.DjiUserModel;
import com.dji.store.util.Ln;
import com.dji.store.util.ScreenUtils;
import com.dji.store.view.CircleImageView;
import com.dji.store.view.Header;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * 我的二维码: the logged-in user's avatar and name over a QR code of the user's share page.
 */
public class UserQrCodeActivity extends BaseActivity {
    @Bind(R.id.header)
    Header mHeader;
    @Bind(R.id.imv_user_header)
    CircleImageView imvUserHeader;
    @Bind(R.id.txt_user_name)
    TextView txtUserName;
    @Bind(R.id.imv_qr_code)
    ImageView imvQrCode;

    DjiUserModel djiUser;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_qr_code);
        // Must follow setContentView, because the views are looked up in the inflated layout. It
        // must also come before initHeader and initView, which use the bound fields.
        ButterKnife.bind(this);
        // Runs before initView, which reads djiUser.
        initData();
        initHeader(mHeader);
        initView();
    }

    @Override
    protected void initHeader(Header header) {
        super.initHeader(header);
        mHeader.setCenterText(R.string.user_qr_code_title, null);
    }

    @Override
    protected void initData() {
        djiUser = mApplication.getDjiUser();
    }

    @Override
    protected void initView() {
        // With no user, the avatar, the name and the QR code are all left untouched.
        if (djiUser != null) {
            CommonFunction.showHeader(imvUserHeader, djiUser);
            txtUserName.setText(djiUser.getUserName());
            // The code fills two thirds of the screen width.
            int size = ScreenUtils.getDisplayWidth(this) * 2 / 3;
            // Integer arithmetic: a 1080-pixel-wide display gives 1080 * 2 / 3 = 720, so the
            // bitmap is 720 x 720. A 1000-pixel display gives 666.
            Bitmap qrCode = createQrCode(HttpDjiPlus.Instance().getUserShareUrl(djiUser.getId()), size);
            // createQrCode returns null when encoding fails, and the image view then keeps
            // whatever the layout gave it.
            if (qrCode != null) {
                imvQrCode.setImageBitmap(qrCode);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page start and end are reported in pairs under the same name, in onResume and onPause.
        MobclickAgent.onPageStart(getName());
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getName());
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the bound view fields after the activity is torn down.
        ButterKnife.unbind(this);
    }

    /**
     * Black modules on white, size x size pixels; null when the text cannot be encoded.
     */
    static Bitmap createQrCode(String content, int size) {
        // CHARACTER_SET makes non-ASCII content encode as UTF-8. MARGIN 1 keeps a quiet border of
        // one module instead of the writer's wider default.
        Map<EncodeHintType, Object> hints = new HashMap<>();
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(EncodeHintType.MARGIN, 1);
        try {
            // The writer scales the code to the requested size, so the matrix is size x size and
            // every (x, y) read below is in range.
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size, hints);
            // Row-major layout: pixel (x, y) sits at index y * size + x. For size 720, (10, 2) is
            // index 1450.
            int[] pixels = new int[size * size];
            for (int y = 0; y < size; y++) {
                for (int x = 0; x < size; x++) {
                    // Set modules become opaque black and the others opaque white, in ARGB.
                    pixels[y * size + x] = matrix.get(x, y) ? 0xff000000 : 0xffffffff;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            // The stride equals size because the rows in the array are packed with no padding.
            bitmap.setPixels(pixels, 0, size, 0, 0, size, size);
            return bitmap;
        } catch (WriterException e) {
            Ln.e("createQrCode " + e.getMessage());
            return null;
        }
    }
}
