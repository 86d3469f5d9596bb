/*
 * Clickable span for the terms of sale text. A tap opens WebActivity with a web_url extra chosen
 * by the app language, and drawing uses the blue font colour with no underline.
 */
package com.dji.store.store;

import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.dji.store.R;
import com.dji.store.base.WebActivity;
import com.dji.store.util.SystemUtils;

class OrderCreateActivity$13 extends ClickableSpan {
    final OrderCreateActivity activity;

    OrderCreateActivity$13(OrderCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent mIntent = new Intent(this.activity, WebActivity.class);
        // Only the exact language code "cn" selects the first address and every other value gets
        // the second; getLang must return non-null here, or the equals call throws.
        if (this.activity.mApplication.getLang().equals("cn")) {
            mIntent.putExtra("web_url", "https://m.shop.example/cn/terms-of-sale");
        } else {
            mIntent.putExtra("web_url", "https://m.shop.example/terms-of-sale");
        }
        this.activity.startActivity(mIntent);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // super applies the default link styling first, and the next two lines then override its
        // colour and underline.
        super.updateDrawState(ds);
        ds.setColor(SystemUtils.getColor(this.activity, R.color.font_blue_color));
        ds.setUnderlineText(false);
    }
}
