// Stand-in for the app shell (packer) SDK: the app runs unpacked here, so there is nothing to set up.
package com.shell;

import android.content.Context;

public class SdkManager {
    private SdkManager() {
    }

    public static void initSdkManager(Context context) {
    }
}
