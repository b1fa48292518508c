/*
 * Static helper that sends every request through one shared AsyncHttpClient. The get,
 * getByEncrypt, post and postByEncrypt overloads that take params record the request in
 * requestCache unless its "act" parameter is "login_auto", sign the params with addKey using the
 * current secretKey, and then hand them to the client. The encrypt variants run
 * HttpEncodeUtils.encryptParams before the act check and signing, so both see the map as
 * encryption leaves it. getAppSecret fetches a new secretKey from HttpConstants.URL_INIT, and
 * BaseJsonResponseHandler calls it when the server reports a key error.
 */
package com.jaldara.stasdk.lib.http;

import android.content.Context;

import com.jaldara.stasdk.lib.http.async.AsyncHttpClient;
import com.jaldara.stasdk.lib.http.async.AsyncHttpResponseHandler;
import com.jaldara.stasdk.lib.http.async.HttpEncodeUtils;
import com.jaldara.stasdk.lib.http.async.HttpRequestCache;
import com.jaldara.stasdk.lib.http.async.JsonHttpResponseHandler;
import com.jaldara.stasdk.lib.http.async.RequestParams;
import com.jaldara.stasdk.lib.http.async.TextHttpResponseHandler;

import org.apache.http.Header;

public class HttpUtilSDK {
	
	/**
	 * One client shared by all callers, so the timeout set below and cancel(ctx) act on every
	 * request made through this class.
	 */
	private static AsyncHttpClient client = new AsyncHttpClient();
	
	/**
	 * Only the most recent recorded request is kept, because each new recording replaces the
	 * previous one.
	 */
	private static HttpRequestCache requestCache = null;
	
	/**
	 * Read by addKey when each request is sent, so requests sent before getAppSecret succeeds are
	 * signed with the earlier value.
	 */
	private static String secretKey = "";
	
	static {
		// Runs once when the class loads, before any request can be sent.
		client.setTimeout(10000);
	}
	
	/**
	 * Unlike the JSON overloads, this request is neither recorded nor signed with a key.
	 */
	public static void get(final Context context,String urlString, RequestParams params,TextHttpResponseHandler res) {
		client.get(context, urlString, params, res);
	}
	
	public static void get(final Context context,String urlString, JsonHttpResponseHandler res) {
		client.get(context, urlString, res);
	}
	
	public static void getAppSecret(final Context context,final TextHttpResponseHandler res,final boolean isRepeat)
	{
		
		String urlString = HttpConstants.URL_INIT;
		RequestParams params = new RequestParams();
		 get(
				context, urlString, params,
				new TextHttpResponseHandler() {

					@Override
					public void onFailure(int statusCode, Header[] headers,
							String responseString, Throwable throwable) {
						if (res != null) {
							res.onFailure(statusCode, headers, responseString, throwable);
						}
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							String responseString) {
						// The raw response body becomes the key before the resend and the caller's
						// callback, so both already see the new value.
						secretKey = responseString;
						if(isRepeat){
							reSendHttp(context);
						}
						if (res != null) {
							res.onSuccess(statusCode, headers, responseString);
						}
					}

					@Override
					public void onFinish() {
						
					}
			
		});
		 
	}
	

	public static void get(Context context,String urlString, RequestParams params,
			JsonHttpResponseHandler res) {
		// A "login_auto" request is not recorded, so the previously recorded request stays in
		// requestCache.
		if(!"login_auto".equals(params.getStrMap().get("act"))){
			requestCache = new HttpRequestCache(urlString,params,res,HttpRequestCache.GET);
		}
		// HttpRequestCache stores this same params object, so the key added here also shows up in
		// the recorded request.
		addKey(urlString,params,secretKey);
		client.get(context, urlString, params, res);
	}
	
	public static void getByEncrypt(String urlString, RequestParams params,
			JsonHttpResponseHandler res) {
		HttpEncodeUtils.encryptParams(params.getStrMap());
		if(!"login_auto".equals(params.getStrMap().get("act"))){
			requestCache = new HttpRequestCache(urlString,params,res,HttpRequestCache.GETBYENCRYPT);
		}
		addKey(urlString,params,secretKey);
		client.get(urlString, params, res);
	}

	public static void post(Context context,String urlString, RequestParams params,
			JsonHttpResponseHandler res) {
		if(!"login_auto".equals(params.getStrMap().get("act"))){
			requestCache = new HttpRequestCache(urlString,params,res,HttpRequestCache.POST);
		}
		addKey(urlString,params,secretKey);
		client.post(context, urlString, params, res);
	}
	
	public static void postByEncrypt(String urlString, RequestParams params,
			JsonHttpResponseHandler res) {
		HttpEncodeUtils.encryptParams(params.getStrMap());
		if(!"login_auto".equals(params.getStrMap().get("act"))){
			requestCache = new HttpRequestCache(urlString,params,res,HttpRequestCache.POSTBYENCRYPT);
		}
		addKey(urlString,params,secretKey);
		client.post(urlString, params, res);
	}
	
	public static void put(String urlString, RequestParams params,
			AsyncHttpResponseHandler res) {
		// Unlike the other senders, put records the request with no check of "act".
		requestCache = new HttpRequestCache(urlString,params,res,HttpRequestCache.PUT);
		addKey(urlString,params,secretKey);
		client.put(urlString, params, res);
	}
	
	public static void cancel(Context ctx) {
		client.cancelRequests(ctx, true);
	}
	
	public static void addKey(String url,RequestParams params,String msg)
	{
		// The key entry is reset first so that initGeneralKey gets a fixed empty "key" value
		// rather than a signature left from an earlier call, and the result then replaces it.
		params.put("key", "");
		params.put("key", HttpEncodeUtils.initGeneralKey(url, params.getStrMap(), msg));
	}
	
	// Resending the cached request is currently not done.
	public static void reSendHttp(Context context)
	{
	}
}
