// Stand-in for the Baidu location SDK's LocationClientOption (com.baidu.location). The stand-in
// client has one fixed source (see LocationClient), so the options are ignored.
package com.baidu.location;

public class LocationClientOption {

    public void setOpenGps(boolean openGps) {
    }

    public void setCoorType(String coorType) {
    }

    public void setScanSpan(int scanSpan) {
    }
}
