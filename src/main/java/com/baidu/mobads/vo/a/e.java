/*
 * Builds a logging URL. a(Context) puts the type first, then appends every pair returned by c()
 * after URL-encoding both key and value. b() supplies the extra parameter map and creates an empty
 * one on first use when the constructor was given null.
 */
package com.baidu.mobads.vo.a;

import android.content.Context;

import com.baidu.mobads.interfaces.IXAdInstanceInfo;
import com.baidu.mobads.interfaces.IXAdProdInfo;
import com.baidu.mobads.interfaces.utils.IXAdCommonUtils;
import com.baidu.mobads.j.j;
import com.baidu.mobads.j.m;

import java.util.HashMap;
import java.util.Map;

public class e extends a {
	// 作为 type 参数放在日志地址的最前面
	private String type = "";
	
	private HashMap<String, String> extraParams = null;

	/**
	 * type becomes the first query parameter; params may be null.
	 */
	public e(String type, IXAdInstanceInfo adInstanceInfo, IXAdProdInfo prodInfo, HashMap<String, String> params) {
		super(new com.baidu.mobads.vo.a.a.a(adInstanceInfo, prodInfo));
		this.type = type;
		this.extraParams = params;
	}
	
	public String a(Context context){
		Map<String, String> logParams = c();
		String logUrl = "";
		try {
			// Because the query starts with "type=...&" and every pair adds its own "&", the
			// result always ends in "&", e.g. type T with one pair k=v gives "type=T&k=v&".
			StringBuilder filed = new StringBuilder("type="+type+"&");
			StringBuilder value = new StringBuilder();
			IXAdCommonUtils utils = m.a().m();
			for (String key : logParams.keySet()) {
				String fValue = logParams.get(key);
				
				// Pairs whose key or value is null are skipped rather than encoded.
				if(key==null || fValue==null)continue;
				key   = utils.encodeURIComponent(key);
				fValue = utils.encodeURIComponent(fValue);
				filed.append(key).append("=").append(fValue).append("&");
				value.append(fValue).append(",");
			}
			
			String url = "https://mobads-logs.baidu.com/dz.zb?";
			logUrl = url + filed.toString();
			
		}catch(Exception e) {
			j.a().d(e);
		}
		return logUrl;
	}

	@Override
	protected HashMap<String, String> b() {
		if(this.extraParams == null) {
			this.extraParams = new HashMap<String, String>();
		}
		return this.extraParams;
	}
}
