/*
 * Holds one collected field name and its URL-encoded value; formatters read only the value, and
 * toString shows both.
 */
package com.jaldara.stasdk.lib.mark.formatter.impl;

public class Entry {
	// 注解字段名字
	private String key;
	// 注解字段的value
	private String value;

	public String getValue() {
		return value;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public void setValue(String value) {
		this.value = value;
	}

	@Override
	public String toString() {
		return "Entry [key=" + key + ", value=" + value + "]";
	}
}
