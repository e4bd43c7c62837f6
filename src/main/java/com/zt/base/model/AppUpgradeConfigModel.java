/*
 * Holds the server's upgrade settings as plain fields filled by setters. remind and forceUpdate
 * are primitive booleans and versionCode is an int, so keys missing from the JSON leave false,
 * false and 0. The four text fields stay null when absent.
 */
package com.zt.base.model;

/**
 * What UpdateManager needs to offer an upgrade. JSON: remind, forceUpdate, versionCode,
 * versionName, upgradeTitle, upgradeDesc, upgradeUrl.
 */
public class AppUpgradeConfigModel {
    /**
     * A primitive boolean, so an absent key reads as false rather than null.
     */
    private boolean remind;
    private boolean forceUpdate;
    private int versionCode;
    private String versionName;
    private String upgradeTitle;
    private String upgradeDesc;
    /**
     * Kept as text exactly as sent; nothing here checks that it forms a valid address.
     */
    private String upgradeUrl;

    public boolean isRemind() {
        return remind;
    }

    public void setRemind(boolean remind) {
        this.remind = remind;
    }

    public boolean isForceUpdate() {
        return forceUpdate;
    }

    public void setForceUpdate(boolean forceUpdate) {
        this.forceUpdate = forceUpdate;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getUpgradeTitle() {
        return upgradeTitle;
    }

    public void setUpgradeTitle(String upgradeTitle) {
        this.upgradeTitle = upgradeTitle;
    }

    public String getUpgradeDesc() {
        return upgradeDesc;
    }

    public void setUpgradeDesc(String upgradeDesc) {
        this.upgradeDesc = upgradeDesc;
    }

    public String getUpgradeUrl() {
        return upgradeUrl;
    }

    public void setUpgradeUrl(String upgradeUrl) {
        this.upgradeUrl = upgradeUrl;
    }
}
