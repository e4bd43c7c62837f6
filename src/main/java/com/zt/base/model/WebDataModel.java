package com.zt.base.model;

import java.io.Serializable;
import java.util.HashMap;

/**
 * A web page to open: title and url, optionally posted with postParams (method "post"), with share
 * info. closeAction 1 starts the page in a new task.
 */
public class WebDataModel implements Serializable {
    private static final long serialVersionUID = 1L;

    private String title;
    private String url;
    private String method;
    private HashMap<String, String> postParams;
    private ShareInfoModel shareInfo;
    private int closeAction;

    public WebDataModel(String title, String url) {
        this.title = title;
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public HashMap<String, String> getPostParams() {
        return postParams;
    }

    public void setPostParams(HashMap<String, String> postParams) {
        this.postParams = postParams;
    }

    public ShareInfoModel getShareInfo() {
        return shareInfo;
    }

    public void setShareInfo(ShareInfoModel shareInfo) {
        this.shareInfo = shareInfo;
    }

    public int getCloseAction() {
        return closeAction;
    }
}
