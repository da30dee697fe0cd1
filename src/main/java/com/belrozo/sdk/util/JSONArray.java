package com.belrozo.sdk.util;

/**
 * JSON array kept in Android's org.json; holds this package's JSONObject values.
 */
public class JSONArray {

	final org.json.JSONArray array;

	public JSONArray() {
		array = new org.json.JSONArray();
	}

	public JSONArray(String text) throws JSONException {
		try {
			array = new org.json.JSONArray(text);
		} catch (org.json.JSONException e) {
			throw new JSONException(e.getMessage());
		}
	}

	JSONArray(org.json.JSONArray array) {
		this.array = array;
	}

	public int length() {
		return array.length();
	}

	public JSONObject getJSONObject(int index) throws JSONException {
		try {
			return new JSONObject(array.getJSONObject(index));
		} catch (org.json.JSONException e) {
			throw new JSONException(e.getMessage());
		}
	}

	/** A JSONObject is stored as a nested object, so toString() writes it as one. */
	public JSONArray put(Object value) {
		array.put(value instanceof JSONObject ? ((JSONObject) value).json : value);
		return this;
	}

	@Override
	public String toString() {
		return array.toString();
	}
}
