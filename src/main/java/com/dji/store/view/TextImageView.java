package com.dji.store.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A label with an image beside it; the image is the TextView's compound drawable from the layout,
 * so setText(int) changes only the label.
 */
public class TextImageView extends TextView {

    public TextImageView(Context context) {
        super(context);
    }

    public TextImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
