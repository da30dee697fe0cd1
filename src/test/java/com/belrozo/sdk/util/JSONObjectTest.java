/*
 * Pins the behaviour of the JSONObject and JSONArray in com.belrozo.sdk.util. Typed getters throw
 * JSONException instead of returning a default, and numbers and strings convert both ways through
 * getString and getInt. toString keeps keys in insertion order and drops a zero fraction, and put
 * with null deletes a key.
 */
package com.belrozo.sdk.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import org.junit.Test;

public class JSONObjectTest {

	@Test
	public void getThrowsForMissingKeyOrOtherType() throws Exception {
		JSONObject json = new JSONObject("{\"result\":\"x\"}");
		try {
			json.getString("status");
			fail("getString of a missing key");
		} catch (JSONException expected) {
		}
		try {
			json.getInt("totalRecord");
			fail("getInt of a missing key");
		} catch (JSONException expected) {
		}
		try {
			json.getJSONObject("result");
			fail("getJSONObject of a string");
		} catch (JSONException expected) {
		}
		try {
			json.getJSONArray("result");
			fail("getJSONArray of a string");
		} catch (JSONException expected) {
		}
		// Index 0 of an empty array is out of range and throws; it does not yield null.
		try {
			new JSONArray("[]").getJSONObject(0);
			fail("getJSONObject past the end");
		} catch (JSONException expected) {
		}
	}

	@Test
	public void numbersReadAndPrintWithoutFraction() throws Exception {
		JSONObject json = new JSONObject("{\"status\":1,\"totalRecord\":\"25\",\"n\":2.0}");
		assertEquals("1", json.getString("status"));
		assertEquals(25, json.getInt("totalRecord"));
		// 2.0 prints as 2, and the quoted "25" stays a string in the output even though getInt
		// parsed it as a number.
		assertEquals("{\"status\":1,\"totalRecord\":\"25\",\"n\":2}", json.toString());
	}

	@Test
	public void nestedObjectsRoundTripAndNullRemovesKey() throws Exception {
		JSONObject item = new JSONObject();
		item.put("columnID", "7").put("TypeName", "行业新闻").put("hasDel", true);
		// put returns the object, which lets the calls above chain. A null value removes the key
		// instead of storing a JSON null.
		item.put("TypeName", null);
		assertFalse(item.has("TypeName"));
		JSONArray array = new JSONArray().put(item).put(new JSONObject().put("columnID", "8"));

		JSONArray back = new JSONArray(array.toString());
		assertEquals(2, back.length());
		assertEquals("7", back.getJSONObject(0).getString("columnID"));
		// The boolean true survives the round trip and reads back through getString as "true".
		assertEquals("true", back.getJSONObject(0).getString("hasDel"));
		assertEquals("8", back.getJSONObject(1).getString("columnID"));
		assertEquals("7", new JSONObject(item.toString()).getString("columnID"));
	}
}
