// Stand-in for the async image loader library's FailReason: why an image load failed.
package com.ctrip.android.asyncimageloader.core.assist;

public class FailReason {
    private final Throwable cause;

    public FailReason(Throwable cause) {
        this.cause = cause;
    }

    public Throwable getCause() {
        return cause;
    }
}
