package com.meldarel.travelguzs.helper;

/**
 * One named request parameter. Lists of them are read by position, so their order matters.
 */
public class KeyValueObj {

	private String key, value;

	public KeyValueObj(String key, String value) {
		this.key = key;
		this.value = value;
	}

	public String getKey() {
		return key;
	}

	public String getValue() {
		return value;
	}

}
