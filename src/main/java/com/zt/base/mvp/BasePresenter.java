package com.zt.base.mvp;

/**
 * Base of the presenters that drive a view in the model-view-presenter pages.
 */
public class BasePresenter {
}
