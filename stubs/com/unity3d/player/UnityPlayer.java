// Stand-in for the Unity player, which can't be had here: the view a Unity scene runs in. No
// scene engine is here, so the view stays empty; the messages sent to scene objects are only
// recorded, so that what the app asked of the scene can be read back.
package com.unity3d.player;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class UnityPlayer extends FrameLayout {

    private static final List<String> SENT = new ArrayList<>();

    public UnityPlayer(Context context) {
        super(context);
    }

    public View getView() {
        return this;
    }

    public static void UnitySendMessage(String gameObject, String methodName, String message) {
        synchronized (SENT) {
            SENT.add(gameObject + "." + methodName + "(" + message + ")");
        }
    }

    /** The messages sent so far, oldest first, each as "object.method(message)". */
    public static List<String> sentMessages() {
        synchronized (SENT) {
            return new ArrayList<>(SENT);
        }
    }
}
