/*
 * Checks the reflection-based JSON-to-object mapper. Keys fill public fields with exactly the same
 * name, numbers arrive as strings and JSON null stays null, and a field with no key keeps its
 * initial value. Each call makes a new object, and a modal's own toJsonObj output maps back into a
 * new modal.
 */
package com.milelio.cablenet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.belrozo.sdk.util.JSONObject;
import com.milelio.cablenet.modal.ChannelModal;
import com.milelio.cablenet.modal.NewsItem;

import org.junit.Test;

public class ParseJSONToolsTest {

	@Test
	public void fillsPublicFieldsFromKeysOfTheSameName() throws Exception {
		// "news_id" differs from NEWS_ID only in case and must not fill it; "UNKNOWN" has no field
		// and is ignored.
		JSONObject json = new JSONObject("{\"NEWS_ID\":123,\"NEWS_TITLE\":\"5Lit\",\"NEWS_IMAGE\":null,"
				+ "\"news_id\":\"other\",\"UNKNOWN\":\"x\"}");
		NewsItem item = (NewsItem) ParseJSONTools.getInstance().fromJsonToJava(json, NewsItem.class);
		assertEquals("123", item.NEWS_ID);
		assertEquals("5Lit", item.NEWS_TITLE);
		assertNull(item.NEWS_IMAGE);
		assertEquals("0", item.NEWS_BBSCOUNT);
		assertNotSame(item, ParseJSONTools.getInstance().fromJsonToJava(json, NewsItem.class));
	}

	@Test
	public void readsBackWhatAModalWrote() throws Exception {
		ChannelModal channel = new ChannelModal();
		channel.columnID = "3";
		channel.TypeName = "市场";
		channel.hasDel = true;
		ChannelModal back = (ChannelModal) ParseJSONTools.getInstance().fromJsonToJava(
				new JSONObject(channel.toJsonObj().toString()), ChannelModal.class);
		assertEquals("3", back.columnID);
		assertEquals("市场", back.TypeName);
		assertTrue(back.hasDel);
	}
}
