/*
 * Shows the paged comment list for one news item and offers favourite toggling and sharing through
 * a bottom menu. The channel, item id, title, share text, image URL and favourite flag arrive as
 * intent extras in `initData`, which also requests page 1. Pull-down and pull-up both go through
 * `getDataFromNet`, which adjusts the shared `index` and `total` counters before each request.
 * Replies come back to `handler`, which appends parsed comments and ends the refresh animation.
 * Favourite calls report to two other handlers that flip `hasCollect` and broadcast the new value.
 * Login and publish screens return through `onActivityResult`, keyed on request and result codes.
 */
package com.milelio.cablenet.activity.other;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.milelio.cablenet.CableNetApplication;
import com.milelio.cablenet.ParseJSONTools;
import com.milelio.cablenet.R;
import com.milelio.cablenet.activity.BaseActivity;
import com.milelio.cablenet.adapter.InformationCommentAdapter;
import com.milelio.cablenet.logic.CabSettingManager;
import com.milelio.cablenet.logic.CommentOpManager;
import com.milelio.cablenet.logic.FavoriteOpManager;
import com.milelio.cablenet.logic.UmengShareManager;
import com.milelio.cablenet.modal.CableHandler;
import com.milelio.cablenet.modal.CommentItem;
import com.milelio.cablenet.service.PageController;
import com.milelio.cablenet.widget.BottomMenu;
import com.milelio.cablenet.widget.pulltorefresh.PullToRefreshBase;
import com.milelio.cablenet.widget.pulltorefresh.PullToRefreshListView;
import com.nostra13.universalimageloader.cache.disc.impl.BaseDiscCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.UMSsoHandler;
import com.belrozo.sdk.util.DialogUtil;
import com.belrozo.sdk.util.FileConstant;
import com.belrozo.sdk.util.JSONArray;
import com.belrozo.sdk.util.JSONException;
import com.belrozo.sdk.util.JSONObject;
import com.belrozo.sdk.util.ToastUtil;
import com.belrozo.sdk.widget.IphoneButton;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class InformationCommentActivity extends BaseActivity implements BottomMenu.BottomMenuListener,GestureDetector.OnGestureListener{
	@InjectView(R.id.no_result) LinearLayout no_result;  
	@InjectView(R.id.pl_lay) View pl_lay;  
	@InjectView(R.id.top_time) TextView top_time;
	@InjectView(R.id.btn_right) IphoneButton btn_right;
	@InjectView(R.id.btn_edit) IphoneButton btn_edit;
	@InjectView(R.id.btn_to_detail) IphoneButton btn_to_detail;
	@InjectView(R.id.listView) PullToRefreshListView listView;
	@InjectView(R.id.no_result_icon) ImageView no_result_icon; 
	@InjectView(R.id.top_title) TextView top_title; 
	/**
	 * Holds the accumulated comments across pages; `getDataFromNet` clears it only on a pull-down
	 * reload.
	 */
	InformationCommentAdapter adapter;
	
	 GestureDetector mGestureDetector; 
	/**
	 * Used only in `onActivityResult`, to pass login callbacks to the share SDK's handler for the
	 * returning request code.
	 */
	private final UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share");

	  @OnClick({R.id.btn_edit,R.id.btn_right,R.id.btn_to_detail})
	  public void onClick(View v) {
	      switch (v.getId()) {
	      	case R.id.btn_to_detail:
	    	  PageController.finishWithAnimation(InformationCommentActivity.this);
	    	  break;
	    		  
	      	case R.id.btn_edit:
	      		// With no logged-in user, confirming the dialog opens login under request code
	      		// 2000. `onActivityResult` has no branch for that code, so returning from login
	      		// does not open the editor by itself.
	      		if(CableNetApplication.getInstance().user_info==null){
	      			DialogUtil.showConfirmDialog(this, R.string.clear_label, R.string.comment_label, 
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									Intent intent_login = new Intent(InformationCommentActivity.this, LoginActivity.class);
									PageController.intentWithResultAnimation(intent_login, 2000, InformationCommentActivity.this);
								}
	      			});
	      		}else{
	      			// Request code 1000 is shared with the favourite-login path.
	      			// `onActivityResult` tells them apart by result code: 20 reloads the list and
	      			// 10 adds a favourite.
	      			Intent intent = new Intent(InformationCommentActivity.this, PublishCommentActivity.class);
	      			intent.putExtra("SourceChannel", SourceChannel);
	      			intent.putExtra("SourceItemID", SourceItemID);
	      			intent.putExtra("titleName", titleName);
	      			intent.putExtra("isFromComment",true);
	      			startActivityForResult(intent, 1000);
	      		}
	      		
	      		break;
	      	case R.id.btn_right:
	      		// Both theme branches build the same eight entries in the same order, so the
	      		// positions in `onOtherButtonClick` match either way. Only the drawables differ.
	      		// The first entry's label and icon depend on whether `hasCollect` is "0".
	      		if (CabSettingManager.getInstance().isLight) {
	      		BottomMenu.createBuilder(this, InformationCommentActivity.this.fm)
				.setBgDrawable(R.drawable.more_menu_bg).setCancelButtonTitle(
						"取消").setOtherButtonTitles(
								(hasCollect.equals("0") ? "收藏":"取消收藏"), "新浪微博",
						"腾讯微博", "QQ好友", "QQ空间", "微信好友", "微信朋友圈","短信分享")
				.setOtherButtonDrawables(
						(hasCollect.equals("0") ? R.drawable.cancelcollect:R.drawable.btn_favorite_bg),
						R.drawable.btn_sina_bg, R.drawable.btn_tt_weibo_bg,
						R.drawable.btn_qq_bg, R.drawable.btn_qzone_bg,
						R.drawable.btn_wechat_bg, R.drawable.btn_wexin_friends_bg,
						R.drawable.btn_message_bg).setCancelableOnTouchOutside(
						true).setListener(InformationCommentActivity.this).show();
	  
			} else {				
	      		 BottomMenu.createBuilder(InformationCommentActivity.this,InformationCommentActivity.this.fm)
							.setBgDrawable(R.drawable.dark_more_menu_bg)
							.setCancelButtonTitle("取消")
							.setOtherButtonTitles((hasCollect.equals("0") ? "收藏":"取消收藏"), "新浪微博",
									"腾讯微博", "QQ好友", "QQ空间", "微信好友", "微信朋友圈", "短信分享"
									)
							.setOtherButtonDrawables(
									(hasCollect.equals("0") ? R.drawable.cancelcollecty:R.drawable.btn_favorite_dark_bg),
									R.drawable.btn_sina_dark_bg, R.drawable.btn_tt_weibo_dark_bg,
									R.drawable.btn_qq_dark_bg, R.drawable.btn_qzone_dark_bg,
									R.drawable.btn_wechat_dark_bg, R.drawable.btn_wexin_friends_dark_bg,
									R.drawable.btn_message_dark_bg
									).setCancelableOnTouchOutside(true)
							.setListener(InformationCommentActivity.this).show();
			}
	      		break;

	      }
	  }
    
  /**
   * Page number of the last requested comment page, starting at 1. It is incremented before a
   * load-more request and rolled back by `handler` on codes 500/520.
   */
  private int index =1;
  

  String imgUrlString;
  /**
   * "1" means the item is favourited and "0" means it is not. `initData` overwrites this default
   * with the intent extra, and the favourite handlers flip it after a successful call.
   */
  String hasCollect="0";
  @Override
  protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.layer_infor_comment);
      ButterKnife.inject(this);
      initData();
  }
  
  
	private void initData() {
		 // The activity is its own gesture listener, so flings on the list or on the window reach
		 // `onFling`.
		 mGestureDetector = new GestureDetector(this,this);
		hasCollect=getIntent().getStringExtra("hasCollect");
		SourceChannel = getIntent().getStringExtra("SourceChannel");
		SourceItemID = getIntent().getStringExtra("SourceItemID");
		url=getIntent().getStringExtra("url");
		imgUrlString=getIntent().getStringExtra("imgUrlString");
		titleName=getIntent().getStringExtra("titleName");
		shareContent=getIntent().getStringExtra("shareContent");
		String  publishTime=getIntent().getStringExtra("publishTime");
		top_title.setText(titleName);
		top_time.setText(publishTime);
		adapter = new InformationCommentAdapter(InformationCommentActivity.this);
		listView.setAdapter(adapter);
		// Fetches page 1 right away. The reply reaches `handler` while `total` is still 0, which
		// makes it set the total and choose between the list and the empty view.
		CommentOpManager.getInstance().getDetailCommnets(this,SourceChannel, SourceItemID, index, handler);
		// Dark mode swaps backgrounds and icons and greys both header texts. Light mode keeps the
		// layout's defaults.
		if(!CabSettingManager.getInstance().isLight){
			pl_lay.setBackgroundResource(R.drawable.dark_publish_bg);
			btn_edit.setBackgroundResource(R.drawable.dark_edit_pinglun_bg);
			btn_edit.initMyButton();
			listView.setBackgroundResource(R.drawable.dark_comment_bg);
			listView.getRefreshableView().setBackgroundResource(R.drawable.dark_comment_bg);
			top_title.setTextColor(0xff666666);
			top_time.setTextColor(0xff666666);
			no_result_icon.setImageResource(R.drawable.dark_no_comment);
		}
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2(){
			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase refreshView) {
				getDataFromNet(false);
			}
			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase refreshView) {
				getDataFromNet(true);
			}
		});
		 // Feeds the list's touches to the gesture detector as well. The callbacks here all return
		 // false, so the detector reports the event unhandled and the list keeps scrolling
		 // normally.
		 listView.getRefreshableView().setOnTouchListener(new View.OnTouchListener()
		    {
		    
		        @Override
		        public boolean onTouch(View v, MotionEvent event)
		        {
		            return mGestureDetector.onTouchEvent(event);
		        }
		    });
	}
	    // A mostly horizontal left-to-right fling closes the page
	    @Override  
	    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,  
	            float velocityY) {  
	    	// For example, velocityX 1200 and velocityY -300 closes the page, while velocityX
	    	// -1200 (right to left) or velocityX 200 with velocityY 900 (mostly vertical) does
	    	// nothing. The method returns false either way.
	    	if(Math.abs(velocityX)>Math.abs(velocityY)&&velocityX>0){
	    		PageController.finishWithAnimation(this);
	    	}
	        return false;  
	    }  
	     
	    @Override  
	    public boolean onDown(MotionEvent e) {  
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
	     
	    /**
	     * Catches flings that land outside the list, whose touches go through its own listener.
	     */
	    @Override  
	    public boolean onTouchEvent(MotionEvent event) {  
	         
	         
	        return mGestureDetector.onTouchEvent(event);  
	    }  
	/**
	 * Pull-up requests the next page unless every item is already loaded. Pull-down resets to page
	 * 1, zeroes `total` and empties the adapter, so the next reply re-reads the total as on first
	 * load.
	 */
	private void getDataFromNet(boolean isLoadMore) {
		if(isLoadMore){
			// With total 25 and 25 items shown, no request is sent. With 20 shown, `index` goes
			// from 2 to 3.
			if(adapter.getCount()==total){
				ToastUtil.showShortToast("已到最后一页");
				// Message 0 matches no case in `handler`, so only `onRefreshComplete` runs,
				// stopping the pull-up animation that no request will end.
				handler.sendEmptyMessage(0);
				return;
			}
			index++;
		}else{
			index=1;
			total=0;
			adapter.clear();
		}
		CommentOpManager.getInstance().getDetailCommnets(this,SourceChannel, SourceItemID, index, handler);
	}
	/**
	 * Total comment count reported by the server; 0 means not yet known.
	 */
	private int total;
	CableHandler handler = new CableHandler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 300:
				if (checkStatus(msg)) {
					// Only the first reply after a reset sets `total`. Later pages leave it alone,
					// so the end-of-list check in `getDataFromNet` compares against the first
					// page's figure.
					if (total == 0) {
						total = this.getTotal(msg);
						if (total == 0) {
							listView.setVisibility(View.INVISIBLE);
							no_result.setVisibility(View.VISIBLE);
						} else {
							listView.setVisibility(View.VISIBLE);
							no_result.setVisibility(View.INVISIBLE);
						}
					}
					try {
						// Each element of `result` becomes a `CommentItem` and the whole page is
						// appended at once. A parse failure is only printed, and any items parsed
						// before it are dropped with the batch.
						JSONArray array = ((JSONObject)msg.obj).getJSONArray("result");
						List<CommentItem> data = new ArrayList<CommentItem>();
						for(int i = 0; i < array.length(); i++) {
							JSONObject js = array.getJSONObject(i);
							CommentItem item = (CommentItem) ParseJSONTools.getInstance().fromJsonToJava(js, CommentItem.class);
							data.add(item);
						}
						adapter.addData(data);
					} catch (JSONException e) {
						e.printStackTrace();
					}catch(Exception e){
						e.printStackTrace();
					}
				}
				break;
			// On either failure code the page counter steps back, so the next pull-up asks for the
			// same page again. For example, if the request for page 3 fails, `index` returns to 2.
			// It never drops below 1.
			case 500:
			case 520:
				if(index>1){
					index--;
				}
				break;
			}
			// Runs for every message, including the what-0 message from `getDataFromNet`, so the
			// pull indicator always resets.
			listView.onRefreshComplete();
		}
	};
	  
		/**
		 * On a successful add, records the item as favourited and broadcasts the new flag on the
		 * app's favourite action. The progress dialog is closed whatever the outcome.
		 */
		CableHandler fav_handler=new CableHandler() {
			
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 300:
					if(this.checkStatus(msg)){
					hasCollect="1";
					ToastUtil.showShortToast("收藏成功");
					Intent intent=new Intent();
					intent.putExtra("hasCollect", hasCollect);
					intent.setAction("com.milelio.cablenet.fav");
					sendBroadcast(intent);
					}
					break;
				}
				FavoriteOpManager.getInstance().closeProgressDialog();
			}
		};
		/**
		 * Mirror of `fav_handler` for removal: sets the flag back to "0" and broadcasts it, then
		 * closes the dialog.
		 */
		CableHandler cancle_fav_handler=new CableHandler() {
			
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 300:
					if(this.checkStatus(msg)){
					hasCollect="0";
					ToastUtil.showShortToast("取消收藏成功");
						Intent intent=new Intent();
						intent.putExtra("hasCollect", hasCollect);
						intent.setAction("com.milelio.cablenet.fav");
						sendBroadcast(intent);
					}
					break;
				}
				FavoriteOpManager.getInstance().closeProgressDialog();
			}
		};
  @Override
protected void saveTemp(Bundle savedInstance) {
    }

    @Override
protected void resumeTemp(Bundle savedInstance) {
        
    }

    @Override
	protected void initTitle(View v) {
		// Fills the shared title bar and makes the right button, which opens the bottom menu,
		// visible.
		TextView title = (TextView) findViewById(R.id.title_info);
		title.setText("资讯"); // 设置标题
		btn_right.setVisibility(View.VISIBLE);
	}

	  @Override
	  public void onDismiss(boolean isCancel) {
       
	  }

	  /**
	   * `index` is the tapped menu position (0 to 7, same order as the titles built in `onClick`)
	   * and hides the page-counter field here. Before the switch it picks an image path for
	   * sharing.
	   */
	  @Override
	  public void onOtherButtonClick(int index) {
			
			boolean hasImg= true;
			// An empty or null image URL skips the cache lookup and uses the fallback image.
			if (imgUrlString == null || imgUrlString.equals("")) {
				hasImg = false;
			}
			String locPath;
			// The image loader's cached file for the URL is used if it exists on disk. Otherwise
			// the path points to `share.png` in the app folder on external storage.
			if (hasImg) {
				BaseDiscCache cache = (BaseDiscCache) ImageLoader.getInstance()
						.getDiskCache();
				File f = cache.get(imgUrlString);
				if(f.exists()){
					locPath=f.getAbsolutePath();
				}else{
					locPath= FileConstant.SD_PATH + FileConstant.APP_PATH
							+ File.separator + "share.png";
				}
			} else {
				locPath= FileConstant.SD_PATH + FileConstant.APP_PATH
						+ File.separator + "share.png";
			}
			switch (index) {
	        	case 0:
	        		if(CableNetApplication.getInstance().user_info==null){
		      			DialogUtil.showConfirmDialog(this, R.string.clear_label, R.string.fav_label, 
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										Intent intent_login = new Intent(InformationCommentActivity.this, LoginActivity.class);
										// Login for favouriting uses request 1000. A result code
										// of 10 then makes `onActivityResult` add the favourite
										// directly.
										PageController.intentWithResultAnimation(intent_login, 1000, InformationCommentActivity.this);
									}
		      			});
	        		}else{
	        			// The current flag decides the action: "1" removes the favourite and
	        			// anything else adds it. Each call reports to its own handler.
	        			if(hasCollect.equals("1")){
	        				FavoriteOpManager.getInstance().delDetailFavorite(this, "1", SourceChannel,SourceItemID,
									cancle_fav_handler);
	        			}else{
	        			FavoriteOpManager.getInstance().addFavorite(InformationCommentActivity.this,
								true, SourceChannel,SourceItemID,
								fav_handler);
	        			}
	        		}
	            	break;
	            	
	            case 1:
	            	String share = this.titleName + ":" + this.shareContent;
					// Caps the text at 80 characters: a 100-character "title:content" keeps its
					// first 77 characters plus "...", giving exactly 80. Positions 1, 2 and 7
					// repeat this step.
					if (share.length() > 80) {
						share = share.substring(0, 77) + "...";
					}
					Intent intent = new Intent();
					intent.setClass(InformationCommentActivity.this,
							ShareContentEditActivity.class);
					intent.putExtra("platform", "Sina");
					// The URL is appended after truncation, so the content passed to the editor
					// can exceed 80 characters.
					intent.putExtra("content", share + url);
					intent.putExtra("imgPath", locPath);
					
					startActivity(intent);
					break;
	            case 2:
	            	String share1 = this.titleName + ":" + this.shareContent;
					if (share1.length() > 80) {
						share1 = share1.substring(0, 77) + "...";
					}
					Intent intent1 = new Intent();
					intent1.setClass(InformationCommentActivity.this,
							ShareContentEditActivity.class);
					intent1.putExtra("platform", "TencentWeibo");
					intent1.putExtra("content", share1 + url);
					intent1.putExtra("imgPath", locPath);
					startActivity(intent1);
					break;
	            case 3:
	        		UmengShareManager.getInstance().shareQQ(this,
							this.titleName, this.shareContent, locPath,
							url);
	            	break;
	            	
	            case 4:
	            	UmengShareManager.getInstance().shareQZone(this,
							this.titleName, this.shareContent, locPath,
							url);
					
	            	break;
	            case 5:
	            	UmengShareManager.getInstance().shareWechat(this,
							this.titleName, this.shareContent, locPath,
							url); 
					
	            	break;
	            case 6:
	            	UmengShareManager.getInstance().shareWechatMoments(this,
							this.titleName, this.shareContent, locPath,
							url);
					
	            	break;
	            case 7:
	            	String share_message = this.titleName + ":" + this.shareContent;
					if (share_message.length() > 80) {
						share_message = share_message.substring(0, 77) + "...";
					}
	            	// The text-message share sends the capped text with the URL and an empty image
	            	// path, so `locPath` is unused here.
	            	UmengShareManager.getInstance().shareShortMessage(this,
							"标题", share_message+url, "");
					
	            	break;
	            	
	        }
	 }
	  @Override
	  protected void onActivityResult(int reqCode, int resultCode, Intent data) {
	    	super.onActivityResult(reqCode, resultCode, data);
	    		// Both branches need request 1000 and differ only by result code. Other codes fall
	    		// through to the share SDK callback below.
	    		if(reqCode==1000&&resultCode==10){
	    		      			FavoriteOpManager.getInstance()
								.addFavorite(InformationCommentActivity.this,
										true, SourceChannel,SourceItemID,
										fav_handler);
	    		}else if(reqCode==1000&&resultCode==20){
	    			getDataFromNet(false);
	    		}
	    	// Runs for every result, so login flows started by the share SDK also complete. Codes
	    	// with no registered handler return null and are skipped.
	    	UMSsoHandler ssoHandler = mController
					.getConfig().getSsoHandler(reqCode);
			if (ssoHandler != null) {		
				ssoHandler.authorizeCallBack(reqCode, resultCode,
						data);
				}
	    	
	    }
	  
	  /**
	   * These fields are set from intent extras in `initData` and reused for comment requests,
	   * favourite calls and share content.
	   */
	  String SourceChannel;
	  String SourceItemID;
	  String url;
	  String titleName;
	  String shareContent;
}
