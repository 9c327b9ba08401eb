// Stand-in for AndPermission: the host shows no permission prompt, so a request is granted and onGranted runs.
package com.yanzhenjie.permission;

import android.content.Context;

import java.util.Arrays;
import java.util.List;

public class AndPermission {
    private List<String> mPermissions;
    private Action mGranted;

    private AndPermission() {
    }

    public static AndPermission with(Context context) {
        return new AndPermission();
    }

    public AndPermission permission(String... permissions) {
        mPermissions = Arrays.asList(permissions);
        return this;
    }

    public AndPermission onGranted(Action granted) {
        mGranted = granted;
        return this;
    }

    public AndPermission onDenied(Action denied) {
        return this;
    }

    public void start() {
        if (mGranted != null) mGranted.onAction(mPermissions);
    }
}
