/*
 * Values that MzwApplication.getAdType() results are switched against in the ad activities.
 */
package com.jaldara.stasdk.constants;

public class MzwSdkConstants {
    public static final int AD_TYPE_MZW = 0;
    public static final int AD_TYPE_QQ = 1;
}
