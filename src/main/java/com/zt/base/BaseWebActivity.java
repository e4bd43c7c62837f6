package com.zt.base;

import com.zt.base.activity.ZTWebActivity;

/**
 * The framework's plain web page (the page of a {@link com.zt.base.model.WebDataModel} in the
 * extra "dataModel"), without the bus module's page actions.
 */
public class BaseWebActivity extends ZTWebActivity {
}
