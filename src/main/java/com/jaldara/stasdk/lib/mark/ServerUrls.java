package com.jaldara.stasdk.lib.mark;

/**
 * Event names of the stats collector. MarkService registers the value of every ROOT field as a
 * store; an EventRecord's event name picks its store.
 */
public class ServerUrls {
	public static String ROOT_LAUNCH = "launch";
	public static String ROOT_AD = "ad";
}
