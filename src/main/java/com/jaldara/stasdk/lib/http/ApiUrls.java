package com.jaldara.stasdk.lib.http;

/**
 * Ad server paths under HttpConstants.URL_BASE; the package name is appended to each.
 */
public class ApiUrls {
	public static final String AD_CONFIG = "/ad/config/";
	public static final String AD_REPORT = "/ad/report/";
	public static final String SPLASH_AD = "/ad/list/";
}
