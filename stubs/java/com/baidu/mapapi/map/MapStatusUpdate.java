// Stand-in for the Baidu map SDK's MapStatusUpdate (com.baidu.mapapi.map): a change of zoom or of
// the shown area, which the stand-in map does not keep.
package com.baidu.mapapi.map;

public final class MapStatusUpdate {
}
