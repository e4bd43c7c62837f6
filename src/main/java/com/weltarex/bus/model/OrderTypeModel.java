/*
 * Describes one order kind: an OrderType value, a name, int values for the normal and sel color
 * and image, a selected flag and a url. Every accessor checks a.a with this class's number and its
 * own index, and passes the call on when the result is non-null; otherwise it reads or writes the
 * field. Getters of int and boolean fields unbox the delegated result, so it must be an Integer or
 * a Boolean.
 */
package com.weltarex.bus.model;

import com.hotfix.patchdispatcher.a;

import java.io.Serializable;

public class OrderTypeModel implements Serializable{

    /**
     * Order matters for ordinal() and values(): inserting a constant in the middle shifts the
     * ordinals of all later ones, while Java serialization of the enum itself goes by name.
     */
    public enum OrderType {
        BUS,            // 汽车
        TRAIN,          // 火车票
        SECENE,         // 景点门票
        AIR_BUS,        // 机场巴士
        SHIP,           // 船票
        TRAIN_LIANCHENG,    // 火车联程
        BUS_LIANCHENG,      // 汽车联程
        NONE,               // 无
        FLIGHT,         // 机票
        HOTEL,           // 酒店
        CAR;             // 用车
    }

    /**
     * Starts null, so callers that switch on getType() must set it first or handle null.
     */
    private OrderType type;
    private String name;
    /**
     * These four ints default to 0 until their setters run.
     */
    private int normalColor;
    private int selColor;
    private int normalImg;
    private int selImg;
    private boolean selected;
    private String url;

    public OrderType getType() {
        if (a.a(829, 1) != null) {
            return ((OrderType) a.a(829, 1).a(1, new Object[0], this));
        }
        return type;
    }

    public void setType(OrderType type) {
        if (a.a(829, 2) != null) {
            a.a(829, 2).a(2, new Object[]{type}, this);
        } else {
            this.type = type;
        }
    }

    public String getName() {
        if (a.a(829, 3) != null) {
            return ((String) a.a(829, 3).a(3, new Object[0], this));
        }
        return name;
    }

    public void setName(String name) {
        if (a.a(829, 4) != null) {
            a.a(829, 4).a(4, new Object[]{name}, this);
        } else {
            this.name = name;
        }
    }

    public int getNormalColor() {
        if (a.a(829, 5) != null) {
            // A null or non-Integer delegated result throws here when it is cast and unboxed.
            return ((Integer) a.a(829, 5).a(5, new Object[0], this)).intValue();
        }
        return normalColor;
    }

    public void setNormalColor(int normalColor) {
        if (a.a(829, 6) != null) {
            // The int is boxed as an Integer to fit the argument array; the field is left alone on
            // this path.
            a.a(829, 6).a(6, new Object[]{new Integer(normalColor)}, this);
        } else {
            this.normalColor = normalColor;
        }
    }

    public int getSelColor() {
        if (a.a(829, 7) != null) {
            return ((Integer) a.a(829, 7).a(7, new Object[0], this)).intValue();
        }
        return selColor;
    }

    public void setSelColor(int selColor) {
        if (a.a(829, 8) != null) {
            a.a(829, 8).a(8, new Object[]{new Integer(selColor)}, this);
        } else {
            this.selColor = selColor;
        }
    }

    public int getNormalImg() {
        if (a.a(829, 9) != null) {
            return ((Integer) a.a(829, 9).a(9, new Object[0], this)).intValue();
        }
        return normalImg;
    }

    public void setNormalImg(int normalImg) {
        if (a.a(829, 10) != null) {
            a.a(829, 10).a(10, new Object[]{new Integer(normalImg)}, this);
        } else {
            this.normalImg = normalImg;
        }
    }

    public int getSelImg() {
        if (a.a(829, 11) != null) {
            return ((Integer) a.a(829, 11).a(11, new Object[0], this)).intValue();
        }
        return selImg;
    }

    public void setSelImg(int selImg) {
        if (a.a(829, 12) != null) {
            a.a(829, 12).a(12, new Object[]{new Integer(selImg)}, this);
        } else {
            this.selImg = selImg;
        }
    }

    public String getUrl() {
        if (a.a(829, 13) != null) {
            return ((String) a.a(829, 13).a(13, new Object[0], this));
        }
        return url;
    }

    public void setUrl(String url) {
        if (a.a(829, 14) != null) {
            a.a(829, 14).a(14, new Object[]{url}, this);
        } else {
            this.url = url;
        }
    }

    public boolean isSelected() {
        if (a.a(829, 15) != null) {
            // Expects a Boolean back from the delegated call; a null result would throw
            // NullPointerException on unboxing.
            return ((Boolean) a.a(829, 15).a(15, new Object[0], this)).booleanValue();
        }
        return selected;
    }

    public void setSelected(boolean selected) {
        if (a.a(829, 16) != null) {
            // The flag is passed as a Byte, 1 for true and 0 for false, not as a Boolean, so the
            // receiver must read it that way.
            a.a(829, 16).a(16, new Object[]{new Byte(selected ? (byte) 1 : (byte) 0)}, this);
        } else {
            this.selected = selected;
        }
    }
}
