/*
 * Shows one news item in a WebView and offers comment, favorite and share actions around it.
 * onCreate reads the channel and item id from the intent and asks ContentDetailManager for the
 * detail. The reply arrives in handler, which fills the title, share text, url and favorite flag,
 * loads the page and sets isNetOk. When the page finishes, injected JavaScript reports the content
 * width through WebHandler, and that width plus the scroll position set hasToRightEdge, which a
 * left fling uses to open the comment list. The flag hasCollect is shared by the bottom menu, the
 * two favorite handlers and a broadcast receiver.
 */
package com.milelio.cablenet.activity.other;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.milelio.cablenet.CableNetApplication;
import com.milelio.cablenet.ParseJSONTools;
import com.milelio.cablenet.R;
import com.milelio.cablenet.activity.BaseActivity;
import com.milelio.cablenet.logic.CabSettingManager;
import com.milelio.cablenet.logic.ContentDetailManager;
import com.milelio.cablenet.logic.FavoriteOpManager;
import com.milelio.cablenet.logic.UmengShareManager;
import com.milelio.cablenet.modal.CableHandler;
import com.milelio.cablenet.modal.NewsDetailItem;
import com.milelio.cablenet.service.PageController;
import com.milelio.cablenet.widget.BottomMenu;
import com.milelio.cablenet.widget.DetailWebView;
import com.nostra13.universalimageloader.cache.disc.impl.BaseDiscCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.UMSsoHandler;
import com.belrozo.sdk.util.Base64;
import com.belrozo.sdk.util.DialogUtil;
import com.belrozo.sdk.util.FileConstant;
import com.belrozo.sdk.util.JSONException;
import com.belrozo.sdk.util.JSONObject;
import com.belrozo.sdk.util.ToastUtil;
import com.belrozo.sdk.widget.IphoneButton;

import java.io.File;

/**
 * 资讯详情
 *
 */
public class InformationDetailActivity extends BaseActivity implements BottomMenu.BottomMenuListener, DetailWebView.WebScrollViewListener, GestureDetector.OnGestureListener{
	/**
	 * Used only in onActivityResult, to pass activity results on to a single sign-on handler.
	 */
	private final UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share");
	@InjectView(R.id.btn_right)
	IphoneButton btn_right ;
	@InjectView(R.id.btn_to_publish)
	IphoneButton btn_to_publish ;
	@InjectView(R.id.body)
	DetailWebView body ;
	@InjectView(R.id.pl_lay)
	View pl_lay ;
	@InjectView(R.id.btn_edit)
	IphoneButton btn_edit;
	
	/**
	 * Holds "0" or "1" as text. The menu shows the add entry only for "0", while
	 * onOtherButtonClick removes the favorite only for "1".
	 */
	String hasCollect = "0" ;
	String SourceChannel;
	String SourceItemID;
	String titleName;
	String shareContent;
	String imgUrlString;
	String publishTime;
	/**
	 * url is the article link exactly as the detail reply gave it, without the user or mode suffix
	 * that loadContent adds to its own copy. It is used in shares and passed to the comment list.
	 */
	String plNum,url;
	/**
	 * Page scrollWidth in CSS pixels as reported by JavaScript; it is multiplied by density before
	 * being compared with screenWidth.
	 */
	int htmlWidth;
	/**
	 * hasToRightEdge is true while the visible area reaches the page's right edge; isLoadingFinish
	 * turns true once the width callback has run.
	 */
	boolean hasToRightEdge,isLoadingFinish;
	/**
	 * Set only after a successful detail parse; the comment list and every menu action are refused
	 * until then.
	 */
	boolean isNetOk; //获取后代数据标识
	GestureDetector mGestureDetector;

	/**
	 * Replaces the favorite flag with the hasCollect extra of the broadcast registered in onCreate
	 * and unregistered in onDestroy.
	 */
	BroadcastReceiver fav_receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			hasCollect = intent.getStringExtra("hasCollect");
		}
	};

	@OnClick({R.id.btn_right,R.id.btn_to_publish,R.id.btn_edit})
	public void onClick(View v){
		int id = v.getId();
		switch(id){
		case R.id.btn_right : {
			// more
			if(CabSettingManager.getInstance().isLight){
				// Both branches build the same eight-entry menu and differ only in drawables.
				// Entry order must match the index cases in onOtherButtonClick: 0 is favorite, 1
				// to 6 are share targets and 7 is the text message.
				BottomMenu.createBuilder(this, fm).
				setBgDrawable(R.drawable.more_menu_bg).
				setCancelButtonTitle("取消").
				setOtherButtonTitles(hasCollect.equals("0") ? "收藏" : "取消收藏","新浪微博","腾讯微博","QQ好友","QQ空间","微信好友","微信朋友圈","短信分享").
				setOtherButtonDrawables(hasCollect.equals("0") ? R.drawable.cancelcollect : R.drawable.btn_favorite_bg,R.drawable.btn_sina_bg,R.drawable.btn_tt_weibo_bg,R.drawable.btn_qq_bg,R.drawable.btn_qzone_bg,R.drawable.btn_wechat_bg,R.drawable.btn_wexin_friends_bg,R.drawable.btn_message_bg).
				setCancelableOnTouchOutside(true).
				setListener(this).
				show();
			}else{
				BottomMenu.createBuilder(this, fm).
				setBgDrawable(R.drawable.dark_more_menu_bg).
				setCancelButtonTitle("取消").
				setOtherButtonTitles(hasCollect.equals("0") ? "收藏" : "取消收藏","新浪微博","腾讯微博","QQ好友","QQ空间","微信好友","微信朋友圈","短信分享").
				setOtherButtonDrawables(hasCollect.equals("0") ? R.drawable.cancelcollecty : R.drawable.btn_favorite_dark_bg,R.drawable.btn_sina_dark_bg,R.drawable.btn_tt_weibo_dark_bg,R.drawable.btn_qq_dark_bg,R.drawable.btn_qzone_dark_bg,R.drawable.btn_wechat_dark_bg,R.drawable.btn_wexin_friends_dark_bg,R.drawable.btn_message_dark_bg).
				setCancelableOnTouchOutside(true).
				setListener(this).
				show();
			}
		}
		break ;
		case R.id.btn_edit:
			// Without a logged-in user, confirming the dialog opens login with request code 2000.
			// onActivityResult has no branch for 2000, so the comment screen does not open after
			// login.
			if(CableNetApplication.getInstance().user_info == null){
				DialogUtil.showConfirmDialog(this,
						R.string.clear_label, R.string.comment_label, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								Intent intent_login = new Intent(InformationDetailActivity.this, LoginActivity.class);
								PageController.intentWithResultAnimation(intent_login, 2000, InformationDetailActivity.this);
							}
						}
						);
			}else{
				Intent intent = new Intent(this, PublishCommentActivity.class);
				intent.putExtra("SourceChannel", SourceChannel);
				intent.putExtra("SourceItemID", SourceItemID);
				intent.putExtra("titleName", titleName);
				startActivity(intent);
			}
			break;
		case R.id.btn_to_publish:
			jumpToCommentList();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layer_infor_detail);
		// inject must follow setContentView so the views exist, and must precede initData, which
		// uses body.
		ButterKnife.inject(this);
		imgUrlString = getIntent().getStringExtra("imgUrlString");
		SourceChannel = getIntent().getStringExtra("SourceChannel");
		SourceItemID = getIntent().getStringExtra("SourceItemID");
		initData();
		if(!CabSettingManager.getInstance().isLight){
			pl_lay.setBackgroundResource(R.drawable.dark_publish_bg);
			btn_edit.setBackgroundResource(R.drawable.dark_edit_pinglun_bg);
			btn_edit.initMyButton();
		}
		//注册收藏监听
		IntentFilter filter = new IntentFilter();
		// The action string must match the one the sender broadcasts with.
		filter.addAction("com.milelio.cablenet.fav");
		this.registerReceiver(fav_receiver, filter);
	}

	private void initData(){
		// The reply is delivered through handler, which loads the page via loadContent.
		ContentDetailManager.getInstance().getContentUrl(this, SourceChannel, SourceItemID, handler);
		initWebParams();
		body.setScrollViewListener(this);
		// Color 0 is fully transparent, so the window background shows behind the page.
		body.setBackgroundColor(0);
		// The detector gets this activity as its listener and is fed by the touch listener set in
		// initWebParams.
		mGestureDetector = new GestureDetector(this, this); 
	}

	public void showCommentNum(){
		btn_to_publish.setText("评论");
	}

	/**
	 * 设置web参数
	 */
	private void initWebParams(){
		//设置webview缓存
		if(!CabSettingManager.getInstance().useWebCache)
			body.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE); 
		else{
			//设置缓存模式
			body.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK); 
			body.getSettings().setSaveFormData(true);
			body.getSettings().setSavePassword(true);
		}
		body.setWebViewClient(new InformationWebViewClient());
		body.getSettings().setJavaScriptEnabled(true) ;
		// On older API levels the bridge is never added, so getContentWidth does not run and
		// htmlWidth stays 0. onScrollChanged then sets hasToRightEdge on every scroll.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			body.addJavascriptInterface(new WebHandler(), "WebHandler");
		}
		body.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Every gesture callback returns false, so the detector mostly returns false and
				// touches still reach the WebView for scrolling.
				return mGestureDetector.onTouchEvent(event); 
			}
		});
	}

	/**
	 * 加载网页内容
	 * @param url
	 */
	private void loadContent(String url){
		// HUB_ID is appended directly, with no separator or key of its own, and then the mode flag
		// follows. Only the parameter copy changes; the field url stays as received.
		if(CableNetApplication.getInstance().user_info!=null)
			url += CableNetApplication.getInstance().user_info.HUB_ID;
		if(CabSettingManager.getInstance().isLight)
			url += "&showModel=day";
		else
			url += "&showModel=night";
		body.loadUrl(url);
	}

	private class InformationWebViewClient extends WebViewClient{
		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			// Sends the html element's scrollWidth to WebHandler.getContentWidth, which receives
			// it as a String.
			view.loadUrl("javascript:window.WebHandler.getContentWidth(document.getElementsByTagName('html')[0].scrollWidth);");
			int value = 14;
			// Maps the text size setting 0 to 3 onto 14, 16, 19 or 21, and any other value onto
			// 14, then passes it to the page's doZoom function. For example, setting 2 runs
			// doZoom(19).
			switch (CabSettingManager.getInstance().textSize) {
			case 0:
				value = 14;
				break;
			case 1:
				value = 16;
				break;
			case 2:
				value = 19;
				break;
			case 3:
				value = 21;
				break;
			default:
				value = 14;
				break;
			}
			view.loadUrl("javascript:doZoom("+value+");");
			// Closes the progress shown for the detail request or for a link followed inside the
			// page.
			ContentDetailManager.getInstance().closeProgressDialog();
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
		}

		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
		}

		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler,
				SslError error) {
			super.onReceivedSslError(view, handler, error);
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			if(url.startsWith("http://newshref/?")){
				url = url.substring(url.indexOf("?") + 1,url.length());
				String[] arr = url.split("&");
				String SourceChannel = "";
				String SourceItemID = "";
				for (int i = 0;i < arr.length;i ++) {
					if(arr[i].contains("SourceChannel")){
						SourceChannel = arr[i].substring(arr[i].indexOf("=") + 1,arr[i].length());
					}else if(arr[i].contains("SourceItemID")){
						SourceItemID = arr[i].substring(arr[i].indexOf("=") + 1,arr[i].length());
					}
				}
				Intent intent = new Intent(InformationDetailActivity.this, InformationDetailActivity.class);
				intent.putExtra("SourceChannel", SourceChannel);
				intent.putExtra("SourceItemID", SourceItemID);
				intent.putExtra("imgUrlString", "");
				PageController.intentWithAnimation(intent, InformationDetailActivity.this);
			}else if(url.startsWith("http://image_href/?")){
				// Everything after the first '=' is split on '@'. The part before it is a
				// comma-separated image list for PhotoScanActivity, and the part after it is the
				// start index. If the index is missing or not a number, the catch leaves index out
				// of the intent.
				url = url.substring(url.indexOf("=") + 1,url.length());
				System.out.println(url);
				String[] splitUrls = url.split("@");
				String[] arr = splitUrls[0].split(",");
				System.out.println(arr.length);
				Intent intent = new Intent(InformationDetailActivity.this, PhotoScanActivity.class);
				intent.putExtra("data", arr);
				try {
					intent.putExtra("index", Integer.parseInt(splitUrls[1]));
				} catch (Exception e) {
				}
				PageController.intentWithAnimation(intent, InformationDetailActivity.this);
			}else {
				ContentDetailManager.getInstance().showProgress();
				view.loadUrl(url);
			}
			return true;
		}
	}

	class WebHandler{
		@JavascriptInterface
		public void getContentWidth(String value){
			isLoadingFinish = true;
			if (value != null) {
				htmlWidth = Integer.parseInt(value);  
				if(htmlWidth * CableNetApplication.getInstance().density <= CableNetApplication.getInstance().screenWidth){
					hasToRightEdge = true;
				}
			}
		}
	}

	private void jumpToCommentList(){
		// The comment list needs the title, url and other fields that exist only after the detail
		// reply has parsed.
		if(!isNetOk)
		{
			ToastUtil.showShortToast("详情数据获取失败");
			return;
		}
		Intent intent_comment = new Intent(InformationDetailActivity.this, InformationCommentActivity.class);
		intent_comment.putExtra("SourceChannel", SourceChannel);
		intent_comment.putExtra("SourceItemID", SourceItemID);
		intent_comment.putExtra("imgUrlString", imgUrlString);
		intent_comment.putExtra("titleName", titleName);
		intent_comment.putExtra("shareContent", shareContent);
		intent_comment.putExtra("publishTime", publishTime);
		intent_comment.putExtra("url", url);
		intent_comment.putExtra("hasCollect", hasCollect);
		PageController.intentWithAnimation(intent_comment, InformationDetailActivity.this);
	}

	@Override
	protected void saveTemp(Bundle bundle) {
	}

	@Override
	protected void resumeTemp(Bundle bundle) {
	}

	@Override
	protected void initTitle(View v) {
		((TextView)findViewById(R.id.title_info)).setText("资讯");
		// btn_right is the button that opens the bottom menu in onClick.
		btn_right.setVisibility(View.VISIBLE);
	}

	@Override
	public void onDismiss(boolean isCancel) {
	}

	@Override
	public void onOtherButtonClick(int index) {
		if(!isNetOk)
		{
			ToastUtil.showShortToast("网络数据延时请重新连接"); 
			return;
		}
		// hasImg is false for a null or empty image url.
		boolean hasImg = (imgUrlString == null || imgUrlString.equals("")) == true?false:true;
		String locPath ; //本地图片路径
		if(hasImg)
		{
			// Uses the disk-cached file for the image url when it exists. Otherwise it uses a
			// fixed share.png under the app directory, which is also the fallback when there is no
			// image.
			BaseDiscCache cache = (BaseDiscCache) ImageLoader.getInstance().getDiskCache();
			File f = cache.get(imgUrlString);
			if(f.exists())
				locPath = f.getAbsolutePath();
			else
			locPath = FileConstant.SD_PATH + FileConstant.APP_PATH + File.separator + "share.png";
		}
		else
		{
			locPath = FileConstant.SD_PATH + FileConstant.APP_PATH + File.separator + "share.png";
		}
		switch(index){
		case 0 :
			// Login here uses request 1000, and onActivityResult adds the favorite when the result
			// code is 10.
			if(CableNetApplication.getInstance().user_info == null){
				DialogUtil.showConfirmDialog(this, R.string.clear_label, R.string.fav_label, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Intent intent_login = new Intent(InformationDetailActivity.this, LoginActivity.class);
						PageController.intentWithResultAnimation(intent_login, 1000, InformationDetailActivity.this);
					}
				});
			}else{
				// Removes the favorite on "1" and adds it otherwise. The matching handler flips
				// hasCollect only when checkStatus passes.
				if(hasCollect.equals("1"))
					FavoriteOpManager.getInstance().delDetailFavorite(this, "1", SourceChannel, SourceItemID, cancle_fav_handler);
				else
					FavoriteOpManager.getInstance().addFavorite(this, true, SourceChannel, SourceItemID, fav_handler);
			}
			break ;
		case 1:
		{
			String share = titleName + ":" + shareContent;
			// Title and text together are cut to 77 characters plus "...", 80 in all, before the
			// url is appended. For example, a 100-character string keeps its first 77 characters.
			if (share.length() > 80) {
				share = share.substring(0, 77);
				share = share + "...";
			}

			Intent intent = new Intent();
			intent.setClass(this, ShareContentEditActivity.class);
			intent.putExtra("platform", "Sina");
			intent.putExtra("content", share + url);
			intent.putExtra("imgPath", locPath) ;
			startActivity(intent);
		}
		break;
			case 2: {
				String share = titleName + ":" + shareContent;
				if (share.length() > 80) {
					share = share.substring(0, 77);
					share = share + "...";
				}

				Intent intent = new Intent();
				intent.setClass(this, ShareContentEditActivity.class);
				intent.putExtra("platform", "TencentWeibo");
				intent.putExtra("content", share + url);
				intent.putExtra("imgPath", locPath) ;
				startActivity(intent);
			}
			break;
		case 3: {
			// Cases 3 to 6 pass the untrimmed title and text, the image path and the url to
			// UmengShareManager.
			UmengShareManager.getInstance().shareQQ(this, titleName,shareContent,locPath,url);
		}
		break;
		case 4: {
			UmengShareManager.getInstance().shareQZone(this,titleName,shareContent, locPath, url);
		}
		break;
		case 5: {
			UmengShareManager.getInstance().shareWechat(this,titleName,shareContent, locPath, url);
		}
		break;
		case 6: {
			UmengShareManager.getInstance().shareWechatMoments(this,titleName,shareContent, locPath, url);
		}
		break;
		case 7:
		{
			String share = titleName + ":" + shareContent;
			if (share.length() > 80) {
				share = share.substring(0, 77);
				share = share + "...";
			}
			// The message share sends the trimmed text followed by the url, with an empty image
			// path.
			UmengShareManager.getInstance().shareShortMessage(this,"标题",share + url,"");
		}
		break;
		}
	}

	/** 
	 * 收藏handler
	 */
	CableHandler fav_handler = new CableHandler() {
		// Only what 300 with a passing checkStatus marks the item collected. The progress dialog
		// closes for every message.
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 300:
				if(checkStatus(msg)){
					hasCollect = "1";
					ToastUtil.showShortToast("收藏成功");
				}
				break;
			}
			FavoriteOpManager.getInstance().closeProgressDialog();
		};
	};

	/** 
	 * 取消收藏handler
	 */
	CableHandler cancle_fav_handler = new CableHandler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 300:
				if(checkStatus(msg)){
					hasCollect = "0";
					ToastUtil.showShortToast("取消收藏成功");
				}
				break;
			}
			FavoriteOpManager.getInstance().closeProgressDialog();
		};
	};

	/**
	 * 获取详情handler
	 */
	CableHandler handler = new CableHandler() {
		// On success this decodes the Base64 title and keyword as GBK text, stores the fields,
		// loads the page and returns before the close call below, leaving onPageFinished to close
		// the dialog. A parse or decoding error falls through and closes it here.
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 300:
				if(checkStatus(msg)){
					try {
						JSONObject object = ((JSONObject)msg.obj).getJSONObject("result");
						NewsDetailItem item = (NewsDetailItem) ParseJSONTools.getInstance().fromJsonToJava(object, NewsDetailItem.class);
						plNum = item.NEWS_BBSCOUNT;
						titleName = new String(Base64.decode(item.NEWS_TITLE), "GBK");
						shareContent = new String(Base64.decode(item.NEWS_KEYWORD), "GBK");
						publishTime = item.NEWS_CREATETIME;
						url = item.NEWS_URL;
						hasCollect = item.NEWS_HASCOLLECT;
						loadContent(item.NEWS_URL);
						showCommentNum();
						isNetOk = true;
						return ;
					} catch (JSONException e) {
						e.printStackTrace();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				ContentDetailManager.getInstance().closeProgressDialog();
				break;
			// Both codes close the dialog and show a timeout toast. Any other code is ignored.
			case 500:
			case 520:
				ContentDetailManager.getInstance().closeProgressDialog();
				ToastUtil.showShortToast("服务器连接超时");
				break;
			}
		};
	};

	@Override
	protected void onActivityResult(int reqCode, int resultCode, Intent data) {
		super.onActivityResult(reqCode, resultCode, data);
		//登录成功
		if(reqCode == 1000 && resultCode == 10){
			// After login from the favorite prompt, the favorite is added without checking
			// hasCollect.
			FavoriteOpManager.getInstance().addFavorite(this, true, SourceChannel, SourceItemID, fav_handler);
		}
		// Every request code is offered to Umeng, so its single sign-on handler, if one matches,
		// can complete authorization.
		UMSsoHandler ssoHandler = mController.getConfig().getSsoHandler(reqCode);
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(reqCode, resultCode, data);
		}
	}

	public void onScrollChanged(int l, int t, int oldl, int oldt) {
		// The edge is reached when scroll offset plus screen width covers the page width in device
		// pixels. For example, htmlWidth 400 at density 2 is 800, so on a 720-pixel screen l must
		// be at least 80.
		if(l + CableNetApplication.getInstance().screenWidth >= (htmlWidth * CableNetApplication.getInstance().density))
			hasToRightEdge = true;
		else
			hasToRightEdge = false;
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		// Only mostly horizontal flings count. A rightward fling faster than 4000 px/s closes the
		// screen. Any leftward fling opens the comment list if the right edge is reached, or if
		// the detail has loaded but the width callback has not yet run.
		if(Math.abs(velocityX) > Math.abs(velocityY)){
			if(velocityX > 4000){
				PageController.finishWithAnimation(this);
			}
			else if(velocityX < 0 && (hasToRightEdge || (isNetOk && !isLoadingFinish))){
				jumpToCommentList();
			}
		}
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {
		
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {
		
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops any page load, then unregisters the receiver added in onCreate.
		body.stopLoading();
		unregisterReceiver(fav_receiver);
	}
}
