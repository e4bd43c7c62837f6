package com.zt.base.model;

/**
 * One entry of the app config list (GetAppConfigList "appConfigs"): a key and its text.
 */
public class ConfigModel {

    private String configKey;
    private String configContent;

    public String getConfigKey() {
        return configKey;
    }

    public void setConfigKey(String configKey) {
        this.configKey = configKey;
    }

    public String getConfigContent() {
        return configContent;
    }

    public void setConfigContent(String configContent) {
        this.configContent = configContent;
    }
}
