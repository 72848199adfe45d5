// Stand-in for the ad SDK's integration types (an ad service, not rebuilt), numbered by the int
// that TellalinManagerHandler.setParams parses.
package com.app.pokktsdk.enums;

public enum PokktIntegrationType {
	VIDEO(1), OFFERWALL(2), ALL(3);

	private final int number;

	PokktIntegrationType(int number) {
		this.number = number;
	}

	/** The type with this number, or null. */
	public static PokktIntegrationType tryParse(int number) {
		for (PokktIntegrationType type : values()) {
			if (type.number == number) {
				return type;
			}
		}
		return null;
	}
}
