/*
 * Plain holder for one advertisement, filled field by field through its setters. shareInfos nests
 * a ShareInfoModel for an ad that can be shared.
 */
package com.zt.base.model;

/**
 * An advertisement (launch ad, home banner). JSON: pageId, imgUrl, bigImgUrl, landingURL, title,
 * shareInfos.
 */
public class AdInMobiModel {
    private String pageId;
    private String imgUrl;
    private String bigImgUrl;
    /**
     * Kept with the capitalised URL spelling that the JSON key and the setter name share.
     */
    private String landingURL;
    private String title;
    /**
     * Stays null unless the data carries a shareInfos object.
     */
    private ShareInfoModel shareInfos;

    public String getPageId() {
        return pageId;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setBigImgUrl(String bigImgUrl) {
        this.bigImgUrl = bigImgUrl;
    }

    public String getLandingURL() {
        return landingURL;
    }

    public void setLandingURL(String landingURL) {
        this.landingURL = landingURL;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public ShareInfoModel getShareInfos() {
        return shareInfos;
    }

    public void setShareInfos(ShareInfoModel shareInfos) {
        this.shareInfos = shareInfos;
    }
}
