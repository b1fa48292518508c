/*
 * Replacement for the obfuscated image loader's fail reason (stubs/, see README): it carries
 * Universal Image Loader's.
 */
package com.a.a.b.a;

import com.nostra13.universalimageloader.core.assist.FailReason;

public class b {

	public final FailReason reason;

	public b(FailReason reason) {
		this.reason = reason;
	}
}
