/*
 * Only fields declared on the holder's own class are read, so inherited @ViewInject fields are
 * ignored.
 */
package com.jaldara.stasdk.resource.viewparse;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import java.lang.reflect.Field;

/**
 * Fills the @ViewInject fields of a view holder with the views of their ids, and binds the named
 * click and item-click methods through ReflectClickListener.
 */
public class AnnotationViewParser {

	public void parse(ViewInjectable injectable) {
		Field[] fields = injectable.getClass().getDeclaredFields();
		for (Field field : fields) {
			ViewInject inject = field.getAnnotation(ViewInject.class);
			// An id of -1 skips the field, just like a missing annotation.
			if (inject == null || inject.id() == -1) {
				continue;
			}
			View view = injectable.findView(inject.id());
			// On a failed set the error is printed and the field gets no listeners.
			try {
				field.setAccessible(true);
				field.set(injectable, view);
			} catch (Exception e) {
				e.printStackTrace();
				continue;
			}
			// A null view is still written into the field; only the listeners are skipped.
			if (view == null) {
				continue;
			}
			if (!TextUtils.isEmpty(inject.clickMethod())) {
				ReflectClickListener listener = new ReflectClickListener(injectable);
				listener.setClickMethod(inject.clickMethod());
				view.setOnClickListener(listener);
			}
			// An item-click method binds only when the view is an AdapterView; otherwise it is
			// ignored.
			if (!TextUtils.isEmpty(inject.onItemClickMethod()) && view instanceof AdapterView) {
				ReflectClickListener listener = new ReflectClickListener(injectable);
				listener.setItemClickMethod(inject.onItemClickMethod());
				((AdapterView<?>) view).setOnItemClickListener(listener);
			}
		}
	}
}
