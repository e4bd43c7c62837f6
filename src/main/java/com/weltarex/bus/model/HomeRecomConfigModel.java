/*
 * Describes one recommended product entry as strings: a site id, a product name and id, two image
 * URLs, a jump link, a background colour and a tag. Getters and setters carry fastjson's
 * JSONField, so each property maps to a JSON key with a leading underscore; for example, getSid
 * and setSid both use "_sid". Each of the sixteen accessors first checks a.a(825, n), with n from
 * 1 to 16. It forwards to the returned object when that is non-null, and otherwise touches its
 * field.
 */
package com.weltarex.bus.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.hotfix.patchdispatcher.a;

import java.io.Serializable;

/**
 *
 * Description : 推荐数据结构
 *
 */

public class HomeRecomConfigModel implements Serializable{

    /**
     * Explicit serialization id; instances written under one value cannot be read back under
     * another.
     */
    private static final long serialVersionUID = 6512246534951665045L;
    private String sid;//站点id
    private String pnm;//产品名称
    private String pid;//产品id
    private String imgUrl;//产品图片地址
    private String glk;//跳转的 h5 活动页入口
    private String bg;//产品背景色
    private String tag;//产品标签
    private String imgUrl02;//产品第二张图片地址


    /**
     * The same name must sit on both getter and setter: fastjson takes the getter's name when
     * writing and the setter's when reading. A mismatch would write one key and expect another,
     * and the value would be lost on a round trip.
     */
    @JSONField(name = "_sid")
    public String getSid() {
        // When a.a(825, 1) is non-null, the getter returns that object's result for index 1
        // without reading sid, and JSON output built through this getter carries that result.
        if (a.a(825, 1) != null) {
            return (String) a.a(825, 1).a(1, new Object[0], this);
        }
        return sid;
    }
    @JSONField(name = "_sid")
    public void setSid(String sid) {
        if (a.a(825, 2) != null) {
            a.a(825, 2).a(2, new Object[]{sid}, this);
            return;
        }
        this.sid = sid;
    }
    @JSONField(name = "_pnm")
    public String getPnm() {
        if (a.a(825, 3) != null) {
            return (String) a.a(825, 3).a(3, new Object[0], this);
        }
        return pnm;
    }
    @JSONField(name = "_pnm")
    public void setPnm(String pnm) {
        if (a.a(825, 4) != null) {
            a.a(825, 4).a(4, new Object[]{pnm}, this);
            return;
        }
        this.pnm = pnm;
    }
    @JSONField(name = "_pid")
    public String getPid() {
        if (a.a(825, 5) != null) {
            return (String) a.a(825, 5).a(5, new Object[0], this);
        }
        return pid;
    }
    @JSONField(name = "_pid")
    public void setPid(String pid) {
        if (a.a(825, 6) != null) {
            a.a(825, 6).a(6, new Object[]{pid}, this);
            return;
        }
        this.pid = pid;
    }
    @JSONField(name = "_imgUrl")
    public String getImgUrl() {
        if (a.a(825, 7) != null) {
            return (String) a.a(825, 7).a(7, new Object[0], this);
        }
        return imgUrl;
    }
    @JSONField(name = "_imgUrl")
    public void setImgUrl(String imgUrl) {
        if (a.a(825, 8) != null) {
            a.a(825, 8).a(8, new Object[]{imgUrl}, this);
            return;
        }
        this.imgUrl = imgUrl;
    }
    @JSONField(name = "_glk")
    public String getGlk() {
        if (a.a(825, 9) != null) {
            return (String) a.a(825, 9).a(9, new Object[0], this);
        }
        return glk;
    }
    @JSONField(name = "_glk")
    public void setGlk(String glk) {
        if (a.a(825, 10) != null) {
            a.a(825, 10).a(10, new Object[]{glk}, this);
            return;
        }
        this.glk = glk;
    }
    @JSONField(name = "_bg")
    public String getBg() {
        if (a.a(825, 11) != null) {
            return (String) a.a(825, 11).a(11, new Object[0], this);
        }
        return bg;
    }
    @JSONField(name = "_bg")
    public void setBg(String bg) {
        if (a.a(825, 12) != null) {
            a.a(825, 12).a(12, new Object[]{bg}, this);
            return;
        }
        this.bg = bg;
    }
    @JSONField(name = "_tag")
    public String getTag() {
        if (a.a(825, 13) != null) {
            return (String) a.a(825, 13).a(13, new Object[0], this);
        }
        return tag;
    }
    @JSONField(name = "_tag")
    public void setTag(String tag) {
        if (a.a(825, 14) != null) {
            a.a(825, 14).a(14, new Object[]{tag}, this);
            return;
        }
        this.tag = tag;
    }
    @JSONField(name = "_imgUrl02")
    public String getImgUrl02() {
        if (a.a(825, 15) != null) {
            return (String) a.a(825, 15).a(15, new Object[0], this);
        }
        return imgUrl02;
    }
    @JSONField(name = "_imgUrl02")
    public void setImgUrl02(String imgUrl02) {
        if (a.a(825, 16) != null) {
            a.a(825, 16).a(16, new Object[]{imgUrl02}, this);
            return;
        }
        this.imgUrl02 = imgUrl02;
    }

}
