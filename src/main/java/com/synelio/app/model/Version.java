/*
 * Holds the update details that releaseCheck in MainActivity fills through fastjson. That method
 * then reads them to compare versions and to build the update dialog.
 */
package com.synelio.app.model;

public class Version {

    private String android;
    /**
     * A String, not a boolean, handed unchanged to UpdateVersionDialog.Builder.setForced.
     */
    private String isForceUpdateAndroid;
    private String updateContentAndroid;
    /**
     * Parsed with Uri.parse and opened through a VIEW intent when the user accepts the update.
     */
    private String downloadUrl;

    public String getAndroid() {
        return android;
    }

    public void setAndroid(String android) {
        this.android = android;
    }

    public String getIsForceUpdateAndroid() {
        return isForceUpdateAndroid;
    }

    public void setIsForceUpdateAndroid(String isForceUpdateAndroid) {
        this.isForceUpdateAndroid = isForceUpdateAndroid;
    }

    public String getUpdateContentAndroid() {
        return updateContentAndroid;
    }

    public void setUpdateContentAndroid(String updateContentAndroid) {
        this.updateContentAndroid = updateContentAndroid;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }
}
