package com.jaldara.stasdk.lib.mark.formatter.impl;

import java.util.HashMap;

/**
 * 日志格式化实现类：按照annotation的值的顺序，用0x01字符拼接成字符串，每个事件结尾加换行符
 */
public class LogLineFormatter extends AnnotatedFieldCollector {

	@Override
	public String format(Object item) {
		HashMap<Integer, Entry> map = collectFields(item);
		StringBuilder buff = new StringBuilder();
		for (int i = 0; i < map.size(); i++) {
			buff.append(map.get(i).getValue()).append("\u0001");
		}
		buff.deleteCharAt(buff.length() - 1);
		buff.append("\n");
		return buff.toString();
	}
}
