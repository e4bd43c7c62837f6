/*
 * Serializable share data, nested in AdInMobiModel and WebDataModel. Being Serializable lets it
 * travel inside a serialized WebDataModel.
 */
package com.zt.base.model;

import java.io.Serializable;

/**
 * What a page may share. canShare 1 = shareable. JSON: canShare, title, content, shareUrl,
 * iconUrl.
 */
public class ShareInfoModel implements Serializable {
    /**
     * A fixed serialVersionUID keeps serialized copies readable across compatible field changes.
     */
    private static final long serialVersionUID = 1L;

    /**
     * An int flag where 1 means shareable. It is 0 when the key is absent.
     */
    private int canShare;
    private String title;
    private String content;
    private String shareUrl;
    private String iconUrl;

    public int getCanShare() {
        return canShare;
    }

    public void setCanShare(int canShare) {
        this.canShare = canShare;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }
}
