/*
 * An IOException subtype that carries only a message.
 */
package com.jaldara.stasdk.lib.http.async;

import java.io.IOException;

public class Base64DataException extends IOException {

	public Base64DataException(String detailMessage) {
		super(detailMessage);
	}
}
