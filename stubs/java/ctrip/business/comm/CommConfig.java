// Stand-in for the communication layer's CommConfig: the environment types.
package ctrip.business.comm;

public class CommConfig {

    public enum EnvTypeEnum {
        ENV_TYPE_PRODUCT
    }
}
