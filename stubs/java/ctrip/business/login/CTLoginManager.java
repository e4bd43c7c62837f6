// Stand-in for the business layer's CTLoginManager: client id, environment and signed-in user.
package ctrip.business.login;

import ctrip.android.login.CtripLoginManager;
import ctrip.android.service.clientinfo.ClientID;
import ctrip.business.comm.CommConfig;

public class CTLoginManager {
    private static final CTLoginManager instance = new CTLoginManager();

    public static CTLoginManager getInstance() {
        return instance;
    }

    public String getClientID() {
        return ClientID.getClientID();
    }

    /** The id used while no client id is known. */
    public String getDefaultClientID() {
        return "00000000000000000000";
    }

    /** The app runs as a production build (see Env.isProductEnv()). */
    public CommConfig.EnvTypeEnum getCurrentEnvType() {
        return CommConfig.EnvTypeEnum.ENV_TYPE_PRODUCT;
    }

    /** The signed-in user's id, or "". */
    public String getUserID() {
        return CtripLoginManager.getUserID();
    }
}
