// Stand-in for the async image loader library's FailReason: why an image load failed.
package com.ctrip.android.asyncimageloader.core.assist;

public class FailReason {
}
