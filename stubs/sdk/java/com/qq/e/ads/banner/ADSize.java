/*
 * Stand-in for the ad network SDK's banner sizes (stubs/, see README).
 */
package com.qq.e.ads.banner;

public enum ADSize {
	BANNER
}
