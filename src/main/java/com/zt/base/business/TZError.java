package com.zt.base.business;

/**
 * The error a framework service reports to {@link ZTCallbackBase#onError(TZError)}.
 */
public class TZError {
}
