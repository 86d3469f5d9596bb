// Stand-in for the Unity player, which can't be had here: the view a Unity scene runs in. No
// scene engine is here, so the view stays empty and messages to scene objects reach nothing.
package com.unity3d.player;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public class UnityPlayer extends FrameLayout {

    public UnityPlayer(Context context) {
        super(context);
    }

    public View getView() {
        return this;
    }

    public static void UnitySendMessage(String gameObject, String methodName, String message) {
    }
}
