/*
 * Sends view clicks and list item clicks to methods on a target object, looked up by name through
 * reflection. The matching setter must run before its callback, because each callback invokes the
 * Method that setter resolved. Lookup and invoke errors are printed and swallowed.
 */
package com.jaldara.stasdk.resource.viewparse;

import android.view.View;
import android.widget.AdapterView;

import java.lang.reflect.Method;

/**
 * 反射回调，只处理click事件
 */
public class ReflectClickListener implements View.OnClickListener, AdapterView.OnItemClickListener {

	private Object target;
	private Method clickMethod;
	private Method itemClickMethod;
	public ReflectClickListener(Object target) {
		this.target = target;
	}
	public void setClickMethod(String method) {
		try {
			// getDeclaredMethod finds only methods declared on the target's own class, not
			// inherited ones, and the method must take exactly one View.
			clickMethod = target.getClass().getDeclaredMethod(method, View.class);
			// Lets private handler methods be called.
			clickMethod.setAccessible(true);
		} catch (Exception e) {
			e.printStackTrace();
		} 
	}
	public void setItemClickMethod(String method) {
		try {
			// The parameter list must match onItemClick: AdapterView, View, int, long.
			itemClickMethod = target.getClass().getDeclaredMethod(
					method, AdapterView.class, View.class, int.class, long.class);
			itemClickMethod.setAccessible(true);
		} catch (Exception e) {
			e.printStackTrace();
		} 
	}

	@Override
	public void onClick(View v) {
		try {
			clickMethod.invoke(target, v);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		try {
			itemClickMethod.invoke(target, parent, view, position, id);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
 
}
