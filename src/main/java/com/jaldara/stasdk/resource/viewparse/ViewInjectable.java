/*
 * Lets any holder hand out views by id, together with its Context.
 */
package com.jaldara.stasdk.resource.viewparse;

import android.content.Context;
import android.view.View;

/**
 * View提供者
 */
public interface ViewInjectable {

	public View findView(int id);
	public Context getContext();
}
