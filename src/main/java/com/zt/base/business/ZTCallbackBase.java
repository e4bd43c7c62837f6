package com.zt.base.business;

/**
 * Result callback of a framework service call: exactly one of the two methods is called. Both do
 * nothing here; callers override what they need.
 */
public class ZTCallbackBase<T> {

    public void onSuccess(T result) {
    }

    public void onError(TZError error) {
    }
}
