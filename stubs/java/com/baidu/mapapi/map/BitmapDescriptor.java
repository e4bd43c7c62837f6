// Stand-in for the Baidu map SDK's BitmapDescriptor (com.baidu.mapapi.map): a marker image. The
// stand-in map draws nothing, so it holds nothing.
package com.baidu.mapapi.map;

public final class BitmapDescriptor {
}
