package com.zt.base.uc;

/**
 * Marks a page that takes extra start parameters (from its arguments or intent) on its own.
 */
public interface InitExtParams {
}
