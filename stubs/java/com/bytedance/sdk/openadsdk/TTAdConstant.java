// Stand-in for the Pangle ad SDK's constants.
package com.bytedance.sdk.openadsdk;

public class TTAdConstant {
    public static final int INTERACTION_TYPE_LANDING_PAGE = 3;
    public static final int INTERACTION_TYPE_DOWNLOAD = 4;
}
