package com.milelio.cablenet;

import com.belrozo.sdk.util.JSONObject;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * Turns the server's JSON objects into the modal classes.
 */
public class ParseJSONTools {

	private static ParseJSONTools instance;

	private ParseJSONTools() {
	}

	public static ParseJSONTools getInstance() {
		if (instance == null) {
			instance = new ParseJSONTools();
		}
		return instance;
	}

	/**
	 * A new clazz whose public String and boolean fields take the values of the keys of the same
	 * name. A missing key leaves the field as initialised, JSON null gives a null String, and
	 * fields of other types are left alone.
	 */
	public Object fromJsonToJava(JSONObject json, Class<?> clazz) throws Exception {
		Object obj = clazz.newInstance();
		for (Field field : clazz.getFields()) {
			String key = field.getName();
			if (Modifier.isStatic(field.getModifiers()) || !json.has(key)) {
				continue;
			}
			if (field.getType() == String.class) {
				field.set(obj, json.isNull(key) ? null : json.getString(key));
			} else if (field.getType() == boolean.class) {
				field.setBoolean(obj, "true".equals(json.getString(key)));
			}
		}
		return obj;
	}
}
