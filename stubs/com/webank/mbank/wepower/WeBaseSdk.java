// Stand-in for the webank base SDK's WeBaseSdk: the shared SDK session, which the app ends once it has set the wallet up.
package com.webank.mbank.wepower;

public class WeBaseSdk {

    private static final WeBaseSdk INSTANCE = new WeBaseSdk();

    private boolean ended;

    public static WeBaseSdk get() {
        return INSTANCE;
    }

    public void endSdk() {
        ended = true;
    }
}
