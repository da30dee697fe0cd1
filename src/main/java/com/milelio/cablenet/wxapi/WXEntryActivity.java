/*
 * Declares an empty subclass, so all behavior is inherited from WXCallbackActivity.
 */
package com.milelio.cablenet.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {

}
