/*
 * Global debug flag that Util folds into its channel cache key.
 */
package com.tencent.wegame.opensdk;

public class WGAConfig {

    public static boolean debugMode = false;

}
