package com.synelio.module_base;

/**
 * Per-app settings of the third-party SDKs (app id, signing key).
 */
public abstract class BaseConfig {
    public abstract String getKey();

    public abstract boolean isSign();

    public abstract String getAppId();
}
