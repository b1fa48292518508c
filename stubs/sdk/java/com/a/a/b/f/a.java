/*
 * Replacement for the obfuscated image loader's loading listener (stubs/, see README):
 * a(uri, view) started, b(uri, view) cancelled, a(uri, view, bitmap) loaded,
 * a(uri, view, reason) failed.
 */
package com.a.a.b.f;

import android.graphics.Bitmap;
import android.view.View;

public interface a {

	void a(String uri, View view);

	void b(String uri, View view);

	void a(String uri, View view, Bitmap bitmap);

	void a(String uri, View view, com.a.a.b.a.b reason);
}
