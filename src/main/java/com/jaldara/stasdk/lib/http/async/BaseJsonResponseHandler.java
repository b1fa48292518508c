/*
 * Sorts each JSON reply that the client treats as a success into onSuccess(JSONObject) or
 * onFailure(code, msg). A "code" response header is checked first, and the body's "code" or
 * "errorcode" field is read only when that header is missing, empty or "0". Key errors refetch the
 * secret through HttpUtilSDK.getAppSecret with isRepeat true, and key and token or session errors
 * report onFailure("", ""). Transport failures become a status-code string and a message.
 * Subclasses override the one-argument onSuccess and two-argument onFailure, which do nothing
 * here.
 */
package com.jaldara.stasdk.lib.http.async;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.jaldara.stasdk.lib.http.HttpUtilSDK;
import com.jaldara.stasdk.resource.application.MzwApplication;

import java.util.HashMap;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class BaseJsonResponseHandler extends JsonHttpResponseHandler {
	
	
	/**
	 * Set through setCache. This class itself never reads it.
	 */
	private HttpRequestCache cache;

	public HttpRequestCache getCache() {
		return cache;
	}
	
	public void setCache(HttpRequestCache cache){
		this.cache = cache;
	}
	
	@Override
	public void onStart() {
		
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers,
			JSONObject response) {
		// The current activity from the application instance, used only as the context for
		// refetching the key.
		Context context = MzwApplication.getInstance().getAct();
		Map<String, String> headerMap = new HashMap<String, String>();
		// When a header name repeats, the later value overwrites the earlier one in the map.
		for(Header hd : headers){
			headerMap.put(hd.getName(), hd.getValue());
		}
		String codeStr = headerMap.get("code");
		String msgStr = headerMap.get("errmsg");
		
		// Example: header code "-998" triggers a key refetch and onFailure("", ""), and the body
		// is never examined.
		if(!TextUtils.isEmpty(codeStr) && (codeStr.equals(HttpResponseCons.ERROR_KEY_ERROR1)
				|| codeStr.equals(HttpResponseCons.ERROR_KEY_ERROR2))){
			HttpUtilSDK.getAppSecret(context, null, true);
			onFailure("", "");
			return;
		}else if(!TextUtils.isEmpty(codeStr) && (codeStr.equals(HttpResponseCons.ERROR_TOKEN_TIME_OUT)
				|| codeStr.equals(HttpResponseCons.TOKEN_TIME_OUT)
				|| codeStr.equals(HttpResponseCons.SESSION_TIME_OUT)
				|| codeStr.equals(HttpResponseCons.TOKEN_TIME_EXT))){
			onFailure("", "");
			return;
		}else if(!TextUtils.isEmpty(codeStr) && !codeStr.equals("0")){
			try {
				if (response.has("code") && "1".equals(response.getString("code"))) {
					onSuccess(response);
				} else {
					byte[] buff = Base.decode(msgStr);
					if (buff != null) {
						msgStr = new String(buff, "UTF-8");
					}
					onFailure(codeStr, msgStr);
				}
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}else{
			// A body "code" of "0" passes every check and reaches onSuccess.
			if(response.has("code")){
				try {
					String codeRes = response.getString("code");
					String msgRes = response.optString("msg");
					if(!TextUtils.isEmpty(codeRes) && (codeRes.equals(HttpResponseCons.ERROR_KEY_ERROR1)
							|| codeRes.equals(HttpResponseCons.ERROR_KEY_ERROR2))){
					
						HttpUtilSDK.getAppSecret(context, null, true);
						onFailure("", "");
						return;
					}else if(!TextUtils.isEmpty(codeRes) && (codeRes.equals(HttpResponseCons.ERROR_TOKEN_TIME_OUT)
							|| codeRes.equals(HttpResponseCons.TOKEN_TIME_OUT)
							|| codeRes.equals(HttpResponseCons.SESSION_TIME_OUT)
							|| codeRes.equals(HttpResponseCons.TOKEN_TIME_EXT))){
						onFailure("", "");
						return;
					}else if(!codeRes.equals("0")){
						onFailure(codeRes, msgRes);
						return;
					}
				} catch(JSONException e){
					// malformed body is treated as success below
				}
			}else if(response.has("errorcode")){
				try {
					String codeRes = response.getString("errorcode");
					String msgRes = response.optString("message");
					
					// Only this branch counts refetches. The header and "code" branches refetch on
					// every key error.
					if(!TextUtils.isEmpty(codeRes) && (codeRes.equals(HttpResponseCons.ERROR_KEY_ERROR1)
							|| codeRes.equals(HttpResponseCons.ERROR_KEY_ERROR2))){
						//重复5次因为key 错误才拉取key 
						if(TIMES < 5){
							TIMES ++;
							HttpUtilSDK.getAppSecret(context, null, true);
						}
						onFailure("", "");
						return;
					}else if(!TextUtils.isEmpty(codeRes) && (codeRes.equals(HttpResponseCons.ERROR_TOKEN_TIME_OUT)
							|| codeRes.equals(HttpResponseCons.TOKEN_TIME_OUT)
							|| codeRes.equals(HttpResponseCons.SESSION_TIME_OUT)
							|| codeRes.equals(HttpResponseCons.TOKEN_TIME_EXT))){
						onFailure("", "");
						return;
					}else if(!codeRes.equals("0")){
						onFailure(codeRes, msgRes);
						return;
					}
				} catch(JSONException e){
					// malformed body is treated as success below
				}
			}
			// Reached when no branch returned, including bodies with neither field or a
			// JSONException.
			onSuccess(response);
		}
	}

	/**
	 * Shared by every handler instance and only ever incremented, so once five refetches have
	 * happened the "errorcode" branch still fails but stops refetching.
	 */
	private static int TIMES = 0;

	/**
	 * Override to receive successful replies. The base version does nothing.
	 */
	public void onSuccess(JSONObject response) {

	}

	@Override
	public void onFailure(int statusCode, Header[] headers,
			String responseString, Throwable throwable) {
		Log.e("HTTP_ERROR---",responseString+"--->throwable");
		// The status is compared as a string against the negative codes in HttpResponseCons. Any
		// other status gives an empty message.
		String code = String.valueOf(statusCode);
		String msg = "";
		if(HttpResponseCons.NONENETWORK.equals(code) || HttpResponseCons.NORMAL.equals(code)){
			msg = "请求失败，请检查网络设置";
		}
		else if(HttpResponseCons.HTTPTIMEOUT.equals(code)){
			msg = "请求超时，请检查网络设置" ;
		}else{
			msg = "";
		}
		onFailure(String.valueOf(statusCode),msg);
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable throwable,
			JSONObject errorResponse) {
		Log.e("HTTP_ERROR---",throwable.getMessage()+"--->errorResponse");
		String code = String.valueOf(statusCode);
		// Unlike the string-body overload, an unmatched status here keeps a non-empty default
		// message.
		String msg = "网络连接异常";
		if(HttpResponseCons.NONENETWORK.equals(code) || HttpResponseCons.NORMAL.equals(code)){
			msg = "请求失败，请检查网络设置";
		}
		else if(HttpResponseCons.HTTPTIMEOUT.equals(code)){
			msg = "请求超时，请检查网络设置" ;
		}
		onFailure(String.valueOf(statusCode),msg);
	}

	
	/**
	 * Every failure path in this class ends here. Subclasses override it to react.
	 */
	public void onFailure(String code, String msg) {
	}
	
	@Override
	public void onFinish() {
		
	}

	@Override
	public void onCancel() {
		
	}

}
