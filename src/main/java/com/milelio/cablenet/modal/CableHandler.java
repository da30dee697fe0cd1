/*
 * Base Handler for replies whose msg.obj is a JSONObject, with helpers that read its status and
 * record count.
 */
package com.milelio.cablenet.modal;

import android.os.Handler;
import android.os.Message;

import com.belrozo.sdk.util.JSONException;
import com.belrozo.sdk.util.JSONObject;
import com.belrozo.sdk.util.ToastUtil;

public class CableHandler extends Handler {
    /**
     * Returns true only when "status" is the string "1". Any other status shows "message" as a
     * toast and returns false. If reading either key throws JSONException, the result is false and
     * no toast has been shown.
     */
    protected boolean checkStatus(Message msg) {
        boolean result;
        JSONObject json = (JSONObject) msg.obj;
        try {
            if(!json.getString("status").equals("1")){
                ToastUtil.showShortToast(json.getString("message"));
                result = false;
            }else{
                result = true;
            }
        } catch (JSONException e1) {
            e1.printStackTrace();
            result = false;
        }

        return result;
    }

    /**
     * Returns 0 if reading totalRecord throws JSONException.
     */
    protected int getTotal(Message msg){
        int total = 0;
        JSONObject obj = (JSONObject) msg.obj;
        try {
            total = obj.getInt("totalRecord");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return total;
    }
}
