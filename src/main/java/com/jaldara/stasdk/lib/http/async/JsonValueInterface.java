/*
 * Implementors supply their value as bytes already escaped for JSON.
 */
package com.jaldara.stasdk.lib.http.async;

public interface JsonValueInterface {

	public byte[] getEscapedJsonValue();
}
