/*
 * Holds eight public String fields for a user and copies them into a JSONObject. UserManager reads
 * HUB_ID and HUB_CODE from the application's copy.
 */
package com.milelio.cablenet.modal;

import com.belrozo.sdk.util.JSONException;
import com.belrozo.sdk.util.JSONObject;

public class UserInfo {
	public String HUB_EMAIL;
	public String HUB_ID;
	public String HUB_MOBILE;
	public String HUB_TYPE;
	public String HUB_LEVEL;
	public String HUB_CODE;
	public String HUB_NAME;
	public String HUB_IMAGE;

	/**
	 * Writes all eight fields under keys equal to their field names. A JSONException is only
	 * printed, and the object is still returned.
	 */
	public JSONObject toJsonObj(){
		JSONObject obj = new JSONObject();
		try {
			obj.put("HUB_ID", HUB_ID);
			obj.put("HUB_TYPE", HUB_TYPE);
			obj.put("HUB_LEVEL", HUB_LEVEL);
			obj.put("HUB_CODE", HUB_CODE);
			obj.put("HUB_NAME", HUB_NAME);
			obj.put("HUB_IMAGE", HUB_IMAGE);
			obj.put("HUB_MOBILE", HUB_MOBILE);
			obj.put("HUB_EMAIL", HUB_EMAIL);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return obj;
	}
}
