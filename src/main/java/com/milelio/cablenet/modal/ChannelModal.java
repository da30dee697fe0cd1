/*
 * Holds a channel's columnID, TypeName and hasDel flag, and copies them into a JSONObject under
 * the same keys.
 */
package com.milelio.cablenet.modal;

import com.belrozo.sdk.util.JSONException;
import com.belrozo.sdk.util.JSONObject;

public class ChannelModal  {
	public String columnID;
	public String TypeName;
	public boolean hasDel;
	@Override
	public String toString() {
		return TypeName;
	}

	public JSONObject toJsonObj(){
		JSONObject obj = new JSONObject();
		try {
			obj.put("columnID", columnID);
			obj.put("TypeName", TypeName);
			obj.put("hasDel", hasDel);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return obj;
	}
}
