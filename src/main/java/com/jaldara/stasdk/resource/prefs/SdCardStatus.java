package com.jaldara.stasdk.resource.prefs;

/**
 * IOHelper.sdCardStatus holds one of these and starts as SD_CARD_AVAILABLE.
 */
public enum SdCardStatus {

	/** SD CARD AVAILABLE */
	SD_CARD_AVAILABLE,
	/** SD CARD NOT AVAILABLE */
	SD_CARD_NOT_AVAILABLE,
	/** SD CARD SPACE NOT ENOUGH */
	SD_CARD_SPACE_NOT_ENOUGH
}
