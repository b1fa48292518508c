/*
 * Reads the LogEvent-marked fields of an object and its superclasses into a map from position to
 * Entry, with base classes first. Any failure prints the error and yields null instead of a map.
 */
package com.jaldara.stasdk.lib.mark.formatter.impl;

import com.jaldara.stasdk.lib.mark.annotation.LogEvent;
import com.jaldara.stasdk.lib.mark.formatter.Formatter;

import java.lang.reflect.Field;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * 根据annotation收集field值的抽象类
 */
public abstract class AnnotatedFieldCollector implements Formatter {
	protected HashMap<Integer, Entry> collectFields(Object item) {

		try {
			Class c = item.getClass();
			List<Class> clzs = new ArrayList<Class>();
			while (c != null) {
				clzs.add(c);
				c = c.getSuperclass();
				if (c == Object.class) {
					c = null;
				}
			}
			Collections.reverse(clzs);
			HashMap<Integer, Entry> map = new HashMap<Integer, Entry>();
			for (Class cc : clzs) {
				// The offset is the count collected so far. Base fields with values 0 and 1 land
				// at 0 and 1, and a subclass field with value 0 then lands at 2.
				int offset = map.size();
				Field[] fields = cc.getDeclaredFields();
				for (int i = 0; fields != null && i < fields.length; i++) {
					Field f = fields[i];
					f.setAccessible(true);
					if (f.isAnnotationPresent(LogEvent.class)) {
						Object v = f.get(item);
						String key = f.getName();
						int index = offset + f.getAnnotation(LogEvent.class).value();
						Entry entry = new Entry();
						entry.setKey(key);
						// Null and the strings "null" and "none" all become an empty value;
						// anything else is URL-encoded as UTF-8.
						if (v != null && !v.equals("null") && !v.equals("none")) {
							entry.setValue(URLEncoder.encode(String.valueOf(v), "UTF-8"));
						} else {
							entry.setValue(URLEncoder.encode("", "UTF-8"));
						}
						map.put(index, entry);
					}
				}
			}

			return map;
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return null;
	}
}
