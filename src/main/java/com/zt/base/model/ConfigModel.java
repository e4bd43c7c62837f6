package com.zt.base.model;

/**
 * One entry of the app config list (GetAppConfigList "appConfigs").
 */
public class ConfigModel {
}
