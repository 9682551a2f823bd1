package com.onesignal;

import android.content.Context;

/**
 * Stand-in for the OneSignal push service, which is not rebuilt here: it takes the set-up calls
 * and sends no notification.
 */
public class OneSignal {
    /**
     * Empty in this stub, whereas OneSignal's initWithContext sets up its SDK.
     */
    public static void initWithContext(Context context) {
    }

    public static void setAppId(String appId) {
    }
}
