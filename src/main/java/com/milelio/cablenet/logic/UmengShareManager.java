/*
 * Shares a title, text, an optional image and a link to one platform through the social SDK's
 * UMSocialService. The five public methods only pick the SHARE_MEDIA value and pass everything on
 * to share. share fills a BaseShareContent, sets it on the single controller, calls directShare
 * and reports the outcome in a toast.
 */
package com.milelio.cablenet.logic;

import android.app.Activity;

import com.belrozo.sdk.util.ToastUtil;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.BaseShareContent;
import com.umeng.socialize.media.UMImage;

/**
 * 
 * 分享管理类
 *          <p>
 * 
 * @description 通过友盟分享到QQ好友、QQ空间、微信好友、微信朋友圈与短信。
 */
public class UmengShareManager {

	private static UmengShareManager instance;
	
	/**
	 * There is one controller per manager, so the media set by each share replaces the previous
	 * share's media.
	 */
	private final UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share");
	
	private UmengShareManager(){
		
	}

	public static UmengShareManager getInstance(){
		if (instance == null){
			instance = new UmengShareManager();
		}		
		return instance;
	}
	
	/** 分享到QQ好友 */
	public void shareQQ(Activity act, String title, String content, String imgPath, String url){
		share(act, SHARE_MEDIA.QQ, title, content, imgPath, url);
	}
	
	/** 分享到QQ空间 */
	public void shareQZone(Activity act, String title, String content, String imgPath, String url){
		share(act, SHARE_MEDIA.QZONE, title, content, imgPath, url);
	}
	
	/** 分享到微信好友 */
	public void shareWechat(Activity act, String title, String content, String imgPath, String url){
		share(act, SHARE_MEDIA.WEIXIN, title, content, imgPath, url);
	}
	
	/** 分享到微信朋友圈 */
	public void shareWechatMoments(Activity act, String title, String content, String imgPath, String url){
		share(act, SHARE_MEDIA.WEIXIN_CIRCLE, title, content, imgPath, url);
	}
	
	/** 短信分享，链接已在内容中 */
	public void shareShortMessage(Activity act, String title, String content, String imgPath){
		// Passes a null target URL, so any link has to be written into content.
		share(act, SHARE_MEDIA.SMS, title, content, imgPath, null);
	}
	
	private void share(Activity act, SHARE_MEDIA platform, String title, String content, String imgPath, String url){
		BaseShareContent media = new BaseShareContent();
		media.setTitle(title);
		media.setShareContent(content);
		// A null or empty path attaches no image; any other path is wrapped in a UMImage for the
		// activity.
		if (imgPath != null && !imgPath.equals(""))
			media.setShareImage(new UMImage(act, imgPath));
		media.setTargetUrl(url);
		// The media is set on the controller before directShare, which takes no content argument
		// of its own.
		mController.setShareMedia(media);
		mController.directShare(act, platform, new SocializeListeners.SnsPostListener() {
			// onStart does nothing; only completion is reported to the user.
			@Override
			public void onStart() {
			}

			@Override
			public void onComplete(SHARE_MEDIA platform, int eCode, SocializeEntity entity) {
				// 200 is the only success code
				ToastUtil.showShortToast(eCode == 200 ? "分享成功" : "分享失败");
			}
		});
	}
	
}
