/*
 * Declares how one event object is turned into a single string.
 */
package com.jaldara.stasdk.lib.mark.formatter;

/**
 * 对日志事件做格式化
 */
public interface Formatter {
	public String format(Object item);
}
