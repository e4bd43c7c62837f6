// Stand-in for the Baidu map SDK's MapView (com.baidu.mapapi.map): a plain, empty FrameLayout
// whose BaiduMap keeps markers and state without drawing a map.
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {

    private final BaiduMap map = new BaiduMap(this);

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public BaiduMap getMap() {
        return map;
    }

    // The lifecycle calls the real view needs for its renderer; there is none here.
    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }
}
