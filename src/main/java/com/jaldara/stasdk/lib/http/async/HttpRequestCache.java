/*
 * Holds what HttpUtilSDK needs to describe one request: URL, params, response handler and which
 * send method created it. The constructor keeps references to the params and handler, so later
 * changes to those objects show up here.
 */
package com.jaldara.stasdk.lib.http.async;

public class HttpRequestCache {
	
	/**
	 * Send-type codes, one for each HttpUtilSDK sender that records a request.
	 */
	public static final int GET = 1;
	public static final int GETBYENCRYPT = 2;
	public static final int POST = 3;
	public static final int POSTBYENCRYPT = 4;
	public static final int PUT = 5;

	
	private String url;
	private RequestParams params;
	private AsyncHttpResponseHandler res;
	private int sendType;
	
	public HttpRequestCache(String url,RequestParams params,AsyncHttpResponseHandler res,int sendType)
	{
		this.url = url;
		this.params = params;
		this.res = res; 
		this.sendType = sendType;
	}
	
	
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public RequestParams getParams() {
		return params;
	}
	public void setParams(RequestParams params) {
		this.params = params;
	}
	public AsyncHttpResponseHandler getRes() {
		return res;
	}
	public void setRes(AsyncHttpResponseHandler res) {
		this.res = res;
	}


	public int getSendType() {
		return sendType;
	}


	public void setSendType(int sendType) {
		this.sendType = sendType;
	}
	
}
