package com.jaldara.stasdk.resource.prefs;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.util.Locale;

/**
 * The locale list is captured when the class loads, so the first entry is the default locale at
 * that moment.
 */
public class IOHelper {
	public static SdCardStatus sdCardStatus = SdCardStatus.SD_CARD_AVAILABLE;

	public static final String DATA_DIR_PREFIX = ("Android" + File.separator
			+ "data" + File.separator).intern();

	public static final Locale LOCALES[] = new Locale[] { Locale.getDefault(),
			Locale.CHINESE, Locale.ENGLISH, Locale.KOREAN, Locale.TAIWAN };

	private static ThreadLocal<byte[]> buffers = null;

	/**
	 * Null is ignored, and an IOException from close() is dropped.
	 */
	public static void close(Closeable closeable) {
		try {
			if (closeable != null) {
				closeable.close();
			}
		} catch (IOException e) {
			// do nothing
		}
	}

}
