/*
 * Keeps POST form fields in insertion order and encodes them into the body HttpClient.post writes.
 */
package com.jaldara.stasdk.lib.http.core;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Form fields of a POST; a null value is sent empty.
 */
public class FormParams {

	/**
	 * Insertion order sets field order in the body; a repeated key keeps its first place but takes
	 * the new value.
	 */
	private final LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();

	public FormParams(Map<String, String> params) {
		this.params.putAll(params);
	}

	public void put(String key, String value) {
		params.put(key, value);
	}

	public String encode() throws UnsupportedEncodingException {
		StringBuilder body = new StringBuilder();
		for (Map.Entry<String, String> e : params.entrySet()) {
			if (body.length() > 0) {
				body.append('&');
			}
			// Fields a="x y" and b=null give a=x+y&b=.
			String value = e.getValue() == null ? "" : e.getValue();
			body.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=').append(URLEncoder.encode(value, "UTF-8"));
		}
		return body.toString();
	}
}
