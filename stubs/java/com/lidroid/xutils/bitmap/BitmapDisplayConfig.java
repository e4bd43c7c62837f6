// Stand-in for xUtils' BitmapDisplayConfig (com.lidroid.xutils): the display settings handed to
// a bitmap load callback. The app only passes it on.
package com.lidroid.xutils.bitmap;

public class BitmapDisplayConfig {
}
