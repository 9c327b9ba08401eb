// Stand-in for the Pgyer update SDK: no update server is reached here, so every check finds no newer version.
package com.pgyersdk.update;

import android.util.Log;

public class PgyUpdateManager {
    private PgyUpdateManager() {
    }

    public static class Builder {
        private boolean mForced;

        public Builder setForced(boolean forced) {
            mForced = forced;
            return this;
        }

        public Builder setUserCanRetry(boolean canRetry) {
            return this;
        }

        public Builder setDeleteHistroyApk(boolean delete) {
            return this;
        }

        public void register() {
            Log.i("PgyUpdateManager", "update check (forced " + mForced + "): no update");
        }
    }
}
