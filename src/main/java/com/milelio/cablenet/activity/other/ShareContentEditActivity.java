/*
 * Lets the user add text to a prepared share of text and a local image before posting it to Sina
 * Weibo or Tencent Weibo through the Umeng social SDK. onCreate reads the platform, content and
 * image path from the intent and previews them. A text watcher caps the added text at 100
 * characters and keeps the preview in step. The right title button builds the platform's share
 * content as "added || original" and posts it directly, and a callback code of 200 finishes the
 * screen. onActivityResult hands login results back to the SSO handler set for the share.
 */
package com.milelio.cablenet.activity.other;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.milelio.cablenet.R;
import com.milelio.cablenet.activity.BaseActivity;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.SinaShareContent;
import com.umeng.socialize.media.TencentWbShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.SinaSsoHandler;
import com.umeng.socialize.sso.TencentWBSsoHandler;
import com.umeng.socialize.sso.UMSsoHandler;
import com.belrozo.sdk.util.ProgressDialogUtil;
import com.belrozo.sdk.widget.IphoneButton;

public class ShareContentEditActivity extends BaseActivity {

	@InjectView(R.id.shareContent)TextView shareContent;
	@InjectView(R.id.content_size)TextView content_size;
	@InjectView(R.id.shareImg)ImageView shareImg;
	@InjectView(R.id.custom_content)EditText custom_content;
	@InjectView(R.id.btn_right)IphoneButton btn_right;

	private ProgressDialogUtil pd;
	/**
	 * A single service for the "com.umeng.share" descriptor. Its config holds the SSO handler that
	 * onClick sets and onActivityResult reads back.
	 */
	private final UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share");
	/**
	 * 打开分享页面的分享平台 --> Sina/TencentWeibo
	 */
	private String platform;
	/**
	 * 打开分享页面时获取的内容
	 */
	private String content;
	/**
	 * 分享图片的本地路径
	 */
	private String imgPath;
	
	@OnClick(R.id.btn_right)public void onClick(View v){
		switch (v.getId()) {
            case R.id.btn_right:
            	// Any other platform value, including null, just closes the screen without
            	// sharing.
            	if("Sina".equals(platform)){
	            	closeKeyBord();
	    			// The SSO handler is registered before directShare, so a login result arriving
	    			// in onActivityResult can find it by request code.
	    			mController.getConfig().setSsoHandler(new  SinaSsoHandler());
		    		UMImage urlImage = new UMImage(this,imgPath);
		    		SinaShareContent sinaContent = new SinaShareContent();
		    		sinaContent.setTitle("标题");
		    		// Empty added text shares the original alone. For example, added "nice" with
		    		// content "News" shares "nice || News".
		    		if(custom_content.getText()!=null&&!custom_content.getText().toString().equals(""))
		    			sinaContent.setShareContent(custom_content.getText().toString() + " || " +content);
		    		else sinaContent.setShareContent(content);
		    		sinaContent.setShareImage(urlImage);
		    		mController.setShareMedia(sinaContent);
		    		directShareSina(SHARE_MEDIA.SINA, this);
            	}else if("TencentWeibo".equals(platform)){
            		closeKeyBord();
                	mController.getConfig().setSsoHandler(new  TencentWBSsoHandler());
            		UMImage urlImage = new UMImage(this,imgPath);
            		TencentWbShareContent tencent = new TencentWbShareContent();
            		tencent.setTitle("标题");
            		if(custom_content.getText()!=null&&!custom_content.getText().toString().equals(""))
            			tencent.setShareContent(custom_content.getText().toString() + " || " +content);
	    			else tencent.setShareContent(content);
            		tencent.setShareImage(urlImage);
            		mController.setShareMedia(tencent);
            		directShareTencentWeibo(SHARE_MEDIA.TENCENT, this);
            	}else{
            		finish();
            	}
        break;
        default: break;
        }
	}

	/**
	 * 调用directShare 方法进行分享
	 */
	private void directShareTencentWeibo(SHARE_MEDIA platform,final Context mActivity) {
		mController.directShare(mActivity, platform, new SocializeListeners.SnsPostListener() {
			@Override
			public void onComplete(SHARE_MEDIA platform, int eCode, SocializeEntity entity) {
				String showText = "腾讯微博分享成功";
				// Any code other than 200 keeps the screen open. Both branches close the progress
				// dialog, which does nothing while pd is null.
				if (eCode != 200) {
					showText = "分享失败 ";
					closeProgressDialog();
					Toast.makeText(mActivity, showText, Toast.LENGTH_SHORT).show();
				} else {
					closeProgressDialog();
					Toast.makeText(mActivity, showText, Toast.LENGTH_SHORT).show();
					finish();
				}
			}

			@Override
			public void onStart() {
			}
		});
	}

	private void directShareSina(SHARE_MEDIA platform, final Context mActivity) {
		mController.directShare(mActivity, platform, new SocializeListeners.SnsPostListener() {
			@Override
			public void onComplete(SHARE_MEDIA platform, int eCode, SocializeEntity entity) {
				String showText = "新浪微博分享成功";
				if (eCode != 200) {
					showText = "分享失败 ";
					closeProgressDialog();
					Toast.makeText(mActivity, showText, Toast.LENGTH_SHORT).show();
				} else {
					closeProgressDialog();
					Toast.makeText(mActivity, showText, Toast.LENGTH_SHORT).show();
					finish();
				}
			}

			@Override
			public void onStart() {
			}
		});
	}
	
	private void initProgressDialog(Activity act){
		pd = null;							   
		pd = new ProgressDialogUtil(act,"",act.getResources().getText(R.string.processing).toString(), false,
                false, null); 	
	}
	
	/**
	 * Both closeProgressDialog and showProgress ignore the call while pd is null.
	 */
	public void closeProgressDialog(){
		if(pd!=null){
			pd.closeProgress();
		}
	}

	public void showCommentNum() {
	}

	public void showProgress(){
		if(pd!=null){
			pd.showProgress();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layer_sharecontent_edit);
		ButterKnife.inject(this);
		// Turns off the SDK's own toasts, since the share callbacks show their own result
		// messages.
		mController.getConfig().closeToast();
		platform = getIntent().getStringExtra("platform");
		content = getIntent().getStringExtra("content");
		imgPath = getIntent().getStringExtra("imgPath");
		
		shareContent.setText(content);
		// decodeFile returns null for a missing or undecodable path, which leaves the image view
		// empty.
		Bitmap bit = BitmapFactory.decodeFile(imgPath);
		shareImg.setImageBitmap(bit);
		System.out.println("platform-->"+platform);
		System.out.println("content-->"+content);
		System.out.println("imgPath-->"+imgPath);
		
		initData();
	}
	
	private void initData(){
		custom_content.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Shows how many of the 100 characters remain, e.g. 30 typed shows 70. An overlong
				// paste briefly shows a negative count. The text is then cut to its first 100
				// characters and the cursor moved to the end. That setText runs this watcher again
				// with length 100, so the counter ends at 0.
				content_size.setText(100-s.length()+"");
				if(s.length()>100){
					custom_content.setText(s.toString().substring(0,100));
					custom_content.setSelection(100);
				}
				// The preview matches what onClick will share: the original alone when nothing is
				// added, otherwise "added || original".
				shareContent.setText(custom_content.getText().toString().equals("")?content:custom_content.getText().toString() +" || " +content);
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}

	@Override
	protected void saveTemp(Bundle bundle) {

	}

	@Override
	protected void resumeTemp(Bundle bundle) {

	}

	@Override
	protected void initTitle(View view) {
		TextView title = (TextView)findViewById(R.id.title_info);
		if("Sina".equals(platform))
			title.setText("新浪微博分享");
    	else if("TencentWeibo".equals(platform))
    		title.setText("腾讯微博分享");
		else title.setText("分享内容编辑");
		// Makes visible the right button that triggers the share.
		btn_right.setVisibility(View.VISIBLE);
	}

	@Override
	 protected void onActivityResult(int reqCode, int resultCode, Intent data){
        super.onActivityResult(reqCode, resultCode, data);
        // Only request codes with a handler registered in the config are forwarded to it.
        UMSsoHandler ssoHandler = mController.getConfig().getSsoHandler(reqCode) ;
        if(ssoHandler != null){
           ssoHandler.authorizeCallBack(reqCode, resultCode, data);
        }
    }
	
	/**
	 * 关闭键盘
	 */
	private void closeKeyBord(){
		// peekDecorView returns null before the window's decor exists, in which case no keyboard
		// is hidden.
		View view = getWindow().peekDecorView();
		if (view != null) {
			InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		
	}
	
}
