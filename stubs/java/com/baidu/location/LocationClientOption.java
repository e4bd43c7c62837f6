// Stand-in for the Baidu location SDK's LocationClientOption (com.baidu.location). The stand-in
// client has one fixed source (see LocationClient), so the options are only kept.
package com.baidu.location;

public class LocationClientOption {

    private boolean openGps;
    private String coorType;
    private int scanSpan;

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }
}
