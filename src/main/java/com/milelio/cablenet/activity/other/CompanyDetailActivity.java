/*
 * Shows one company's details, fetched by id, and lets the user collect or uncollect the company
 * and share it. A rightward fling closes the screen. onCreate reads CropItemID from the intent,
 * and initData requests the detail with handler as the callback. When handler accepts a code-300
 * reply, it parses detailData, copies its collect flag into hasCollect, sets isNetOk and calls
 * fillContent. The title button opens a BottomMenu whose item clicks reach onOtherButtonClick, and
 * fav_handler and cancle_fav_handler update hasCollect after favourite requests.
 * CabSettingManager's isLight chooses between the light and dark styling throughout.
 */
package com.milelio.cablenet.activity.other;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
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
import com.milelio.cablenet.modal.CompanyDetailItem;
import com.milelio.cablenet.service.PageController;
import com.milelio.cablenet.widget.BottomMenu;
import com.nostra13.universalimageloader.cache.disc.impl.BaseDiscCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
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
import java.io.UnsupportedEncodingException;

/**
 * 企业详情
 */
public class CompanyDetailActivity extends BaseActivity implements BottomMenu.BottomMenuListener,GestureDetector.OnGestureListener{

  @InjectView(R.id.detail_fir)
  TextView detail_fir;
  @InjectView(R.id.sec_lab)
  TextView sec_lab;
  @InjectView(R.id.detail_addr)
  TextView detail_addr;
  @InjectView(R.id.fir_lab)
  TextView fir_lab;
  
  @InjectView(R.id.scroll)
  ScrollView scroll;
  @InjectView(R.id.top_lay)
  View top_lay;
  @InjectView(R.id.btn_right)
  IphoneButton btn_right;
  
  @InjectView(R.id.detail_sec)
  TextView detail_sec;
  /**
   * Builds the eight-item menu in either the light or the dark style. Item 0's title and icon
   * depend on hasCollect at the moment the menu opens. The order of the titles must match the
   * index cases in onOtherButtonClick: 0 is the favourite toggle and 1 to 7 are the share targets.
   */
  @OnClick(R.id.btn_right)
  public void onClick(View v){
    if (CabSettingManager.getInstance().isLight) {
      BottomMenu.createBuilder(this, fm)
      .setBgDrawable(R.drawable.more_menu_bg)
      .setCancelButtonTitle("取消")
      .setOtherButtonTitles(hasCollect.equals("0") ? "收藏" : "取消收藏", "新浪微博", "腾讯微博", "QQ好友", "QQ空间","微信好友", "微信朋友圈", "短信分享")
      .setOtherButtonDrawables(hasCollect.equals("0") ? R.drawable.cancelcollect:R.drawable.btn_favorite_bg, R.drawable.btn_sina_bg, R.drawable.btn_tt_weibo_bg, R.drawable.btn_qq_bg, R.drawable.btn_qzone_bg, R.drawable.btn_wechat_bg,R.drawable.btn_wexin_friends_bg,R.drawable.btn_message_bg)
      .setCancelableOnTouchOutside(true).setListener(this).show();
    }else {
      BottomMenu.createBuilder(this, fm)
      .setBgDrawable(R.drawable.dark_more_menu_bg)
      .setCancelButtonTitle("取消")
      .setOtherButtonTitles(hasCollect.equals("0") ? "收藏" : "取消收藏", "新浪微博", "腾讯微博", "QQ好友", "QQ空间","微信好友", "微信朋友圈", "短信分享")
      .setOtherButtonDrawables(hasCollect.equals("0") ? R.drawable.cancelcollecty:R.drawable.btn_favorite_dark_bg, R.drawable.btn_sina_dark_bg, R.drawable.btn_tt_weibo_dark_bg, R.drawable.btn_qq_dark_bg, R.drawable.btn_qzone_dark_bg, R.drawable.btn_wechat_dark_bg,R.drawable.btn_wexin_friends_dark_bg,R.drawable.btn_message_dark_bg)
      .setCancelableOnTouchOutside(true).setListener(this).show();
    }
   
  }

  
  @InjectView(R.id.company_pro)
  TextView company_pro;
  @InjectView(R.id.detail_tel)
  TextView detail_tel;
  @InjectView(R.id.company_name)
  TextView company_name;
  
  @InjectView(R.id.companyImg)
  ImageView companyImg;
  
  /**
   * Set only by handler after a successful parse, and null until then.
   */
  CompanyDetailItem detailData;
  
  

  /**
   * Company id taken from the "CropItemID" intent extra. It is sent with the detail request and
   * with both favourite calls.
   */
  String CropItemID;
  DisplayImageOptions options;
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.layer_company_detail);
    // Injection has to come before initData, because initData touches top_lay, fir_lab, sec_lab
    // and scroll.
    ButterKnife.inject(this);
    CropItemID = getIntent().getStringExtra("CropItemID");
    initData();
  }


  /**
   * Prepares the gesture detector and the image options before sending the request, so both exist
   * when the asynchronous reply arrives through handler.
   */
  private void initData() {
    mGestureDetector = new GestureDetector(this, this);
    // Loading, empty-URL and failure cases all show img_default. Caching on disk is what lets
    // onOtherButtonClick find a local copy of the logo for sharing.
    options =new DisplayImageOptions.Builder()
    .showImageOnLoading(R.drawable.img_default) 
    .showImageForEmptyUri(R.drawable.img_default)
    .showImageOnFail(R.drawable.img_default)
    .cacheInMemory(true)
    .cacheOnDisk(true)
    .considerExifParams(true)
    .build();
    ContentDetailManager.getInstance().getCompanyDetail(CropItemID, handler);
    if (CabSettingManager.getInstance().isLight) {
      top_lay.setBackgroundResource(R.drawable.light_company_detail_kuang);
      fir_lab.setTextColor(Color.BLACK);
      sec_lab.setTextColor(Color.BLACK);
    }else {
      top_lay.setBackgroundResource(R.drawable.dark_company_detail_kuang);
      fir_lab.setTextColor(0xff7c7c7c);
      sec_lab.setTextColor(0xff7c7c7c);
    }
    // Touches on the scroll view feed the detector so that onFling can react. Every listener
    // callback below returns false, so this returns false and the scroll view still scrolls
    // normally.
    scroll.setOnTouchListener(new View.OnTouchListener() {
      
      @Override
      public boolean onTouch(View view, MotionEvent event) {
        
        return mGestureDetector.onTouchEvent(event);
      }
    });
  }
  
  /**
   * Both hooks are empty, so nothing extra survives recreation; onCreate fetches the detail again
   * instead.
   */
  @Override
  protected void saveTemp(Bundle bundle) {}

  @Override
  protected void resumeTemp(Bundle bundle) {}

  /**
   * Makes visible the right-hand button that opens the share menu.
   */
  @Override
  protected void initTitle(View v) {
    TextView tv = (TextView) findViewById(R.id.title_info);
    tv.setText("企业详情");
    btn_right.setVisibility(View.VISIBLE);
  }
  
  /**
   * Acts only on code 300 when checkStatus accepts the message, and reads the "result" object of
   * the reply. Any exception during parsing is printed and skipped. In that case isNetOk stays
   * false, and the content is not filled while detailData is still null.
   */
  CableHandler handler = new CableHandler() {
    public void handleMessage(Message msg) {
      switch (msg.what) {
        case 300:
          if (checkStatus(msg)) {
            JSONObject js;
            try {
              js = ((JSONObject)msg.obj).getJSONObject("result");
              CompanyDetailActivity.this.detailData = (CompanyDetailItem) ParseJSONTools.getInstance().fromJsonToJava(js, CompanyDetailItem.class);
              // hasCollect comes from the server so that the menu's first item starts in the
              // matching state.
              hasCollect = detailData.HUU_HASCOLLECT;
              isNetOk = true;
            } catch (JSONException e) {
              e.printStackTrace();
            }catch (Exception e) {
              e.printStackTrace();
            }
            if (detailData != null) {
              fillContent();
            }
          }
          break;
        default:
          break; 
      }
    };
  };
  
  /**
   * Fills every text view from detailData and then starts loading the logo. It is called only
   * after a successful parse.
   */
  private void fillContent() {
    if (CabSettingManager.getInstance().isLight) {
      company_name.setTextColor(Color.BLACK);
      detail_fir.setTextColor(getResources().getColor(R.color.text_light_color));
      detail_sec.setTextColor(getResources().getColor(R.color.text_light_color));
    }else {
      company_name.setTextColor(0xff7c7c7c);
      detail_fir.setTextColor(0xff5e5e5e);
      detail_sec.setTextColor(0xff5e5e5e);
    }
    company_name.setText(detailData.HUU_NAME);
    // temp1 stays empty if GBK is unsupported, and the introduction then shows blank.
    String temp1 = "";
    try {
      // The introduction arrives Base64-encoded. Its bytes are read as GBK text, and
      // Html.fromHtml(...).toString() then drops the markup and keeps plain text.
      temp1 = new String(Base64.decode(detailData.HUU_INTRO),"GBK");
    } catch(UnsupportedEncodingException e) {
      e.printStackTrace();
    }
    detail_fir.setText((Html.fromHtml(temp1)).toString());
     detail_sec.setText((Html.fromHtml(detailData.HUU_Product)).toString());
     if (CabSettingManager.getInstance().isLight) {
       // The span from 0 to 5 covers exactly the five characters of the "供应产品:" label, so only the
       // label turns black and the value keeps the view's colour. In the same way, the spans from
       // 0 to 3 below cover "地址:" and "电话:".
       SpannableStringBuilder style=new SpannableStringBuilder("供应产品:"+detailData.HUU_ProdType);
       style.setSpan(new ForegroundColorSpan(Color.BLACK),0,5,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
       company_pro.setText(style);
       SpannableStringBuilder style1=new SpannableStringBuilder("地址:"+detailData.HUU_ADDR);
       style1.setSpan(new ForegroundColorSpan(Color.BLACK),0,3,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
       detail_addr.setText(style1);
       SpannableStringBuilder style2=new SpannableStringBuilder("电话:"+detailData.HUU_TEl);
       style2.setSpan(new ForegroundColorSpan(Color.BLACK),0,3,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
       detail_tel.setText(style2);
     }else {
       // Dark mode uses no spans, so label and value share one grey.
       company_pro.setTextColor(0xff7c7c7c);
       detail_addr.setTextColor(0xff7c7c7c);
       detail_tel.setTextColor(0xff7c7c7c);
       company_pro.setText("供应产品:"+detailData.HUU_ProdType);
       detail_addr.setText("地址:"+detailData.HUU_ADDR);
       detail_tel.setText("电话:"+detailData.HUU_TEl);
     }
     // Loads the logo asynchronously with options, so img_default shows until the image arrives.
     ImageLoader.getInstance().displayImage(detailData.HUU_LOGO, companyImg,options);
  }
  
  
  /**
   * Closes the progress dialog for every message. It sets hasCollect to "1" only on code 300 when
   * checkStatus accepts the message.
   */
  CableHandler fav_handler = new CableHandler() {
    public void handleMessage(android.os.Message msg) {
      switch (msg.what) {
      case 300:
        if (checkStatus(msg)) {
          hasCollect = "1";
          ToastUtil.showShortToast("收藏成功");
        }
        break;
      }
      FavoriteOpManager.getInstance().closeProgressDialog();
    };
  };
  
  /**
   * Mirrors fav_handler: it sets hasCollect back to "0" only on an accepted code-300 reply and
   * always closes the dialog.
   */
  CableHandler cancle_fav_handler = new CableHandler() {
    public void handleMessage(android.os.Message msg) {
      switch (msg.what) {
      case 300:
        if (checkStatus(msg)) {
          hasCollect = "0";
          ToastUtil.showShortToast("取消收藏成功");
        }
        break;
      }
      FavoriteOpManager.getInstance().closeProgressDialog();
    };
  };
  
  /**
   * Starts as "0". handler replaces it with the server's value, and the two favourite handlers set
   * it to "0" or "1".
   */
  String hasCollect = "0";
  /**
   * Becomes true only after a successful parse, and gates every menu action.
   */
  boolean isNetOk;
  @Override
  public void onDismiss(boolean isCancel) {
    
  }

  /**
   * Runs for each menu item. The image path and the decoded share text are worked out before the
   * switch, so they are computed even for the favourite item.
   */
  @Override
  public void onOtherButtonClick(int index) {
    if (!isNetOk) {
      ToastUtil.showShortToast("网络数据延时请重新连接");
      return;
    }
    boolean hasImg;
    String locPath;
    // A null or empty logo URL means there is no image to share.
    if (detailData.HUU_LOGO == null || detailData.HUU_LOGO.equals(""))
      hasImg = false;
    else
      hasImg = true;
    if (hasImg) {
      // With a logo URL, the disk-cache file for that URL is used if the image loader has already
      // written it. Otherwise the path falls back to a fixed share.png inside the app folder.
      BaseDiscCache cache = (BaseDiscCache) ImageLoader.getInstance().getDiskCache();
      File f = cache.get(detailData.HUU_LOGO);
      if (f.exists())
        locPath = f.getAbsolutePath();
      else
        locPath = FileConstant.SD_PATH + FileConstant.APP_PATH + File.separator
        + "share" + ".png";
    } else
      locPath = FileConstant.SD_PATH + FileConstant.APP_PATH + File.separator
      + "share" + ".png";
    // Decoded share text used as-is by cases 3 to 6. Cases 1, 2 and 7 decode HUU_SHARE again and
    // shorten it.
    String share_qq = "";
    try {
      share_qq = new String(Base64.decode(detailData.HUU_SHARE),"GBK");
    } catch(UnsupportedEncodingException e) {
      e.printStackTrace();
    }
    switch (index) {
      case 0:// 收藏
        // With no logged-in user, confirming the dialog opens LoginActivity with request code
        // 1000, and the favourite state is left unchanged.
        if (CableNetApplication.getInstance().user_info == null) {
          DialogUtil.showConfirmDialog(this,
              R.string.clear_label, R.string.fav_label,
              new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog,
                    int which) {
                  Intent intent_login = new Intent(
                      CompanyDetailActivity.this,
                      LoginActivity.class);
                  PageController.intentWithResultAnimation(
                      intent_login, 1000,
                      CompanyDetailActivity.this);
                  
                }
              });

        } else {
          // "1" means already collected, so this removes the favourite. Any other value adds it.
          if (hasCollect.equals("1")) {
            FavoriteOpManager.getInstance().delDetailFavorite(
                this, "0",
                "0",CropItemID,
                cancle_fav_handler);
          }
          else
            FavoriteOpManager.getInstance().addFavorite(this, false, null,CropItemID,fav_handler);
        }
        break;
      case 1:// 新浪微博
        String temp1 = "";
        try {
          temp1 = new String(Base64.decode(detailData.HUU_SHARE),"GBK");
        } catch(UnsupportedEncodingException e) {
          e.printStackTrace();
        }
        String share1 = detailData.HUU_NAME+":"+temp1;
        // Limits the text to 80 characters. For example, a 95-character string becomes its first
        // 77 characters plus "...", which is exactly 80. The URL is appended after the cut, so the
        // full content can be longer.
        if (share1.length()>80) {
          share1 = share1.substring(0, 77)+"...";
        }
        // The edit screen receives the platform name, the text with the URL, and the image path as
        // extras.
        Intent intent = new Intent();
        intent.setClass(this, ShareContentEditActivity.class);
        intent.putExtra("platform", "Sina");
        intent.putExtra("content", share1+detailData.HUU_URL);
        intent.putExtra("imgPath", locPath);
        startActivity(intent);
        break;
      case 2:// 腾讯微博
        String temp2 = "";
        try {
          temp2 = new String(Base64.decode(detailData.HUU_SHARE),"GBK");
        } catch(UnsupportedEncodingException e) {
          e.printStackTrace();
        }
        String share2 = detailData.HUU_NAME+":"+temp2;
        if (share2.length()>80) {
          share2 = share2.substring(0, 77)+"...";
        }
        Intent intent1 = new Intent();
        intent1.setClass(this, ShareContentEditActivity.class);
        intent1.putExtra("platform", "TencentWeibo");
        intent1.putExtra("content", share2+detailData.HUU_URL);
        intent1.putExtra("imgPath", locPath);
        startActivity(intent1);
        break;
      case 3:
        // Cases 3 to 6 pass the untruncated name and text, the image path and the URL to
        // UmengShareManager.
        UmengShareManager.getInstance().shareQQ(this,
            detailData.HUU_NAME, share_qq,
            locPath, detailData.HUU_URL);
        break;
      case 4:
        UmengShareManager.getInstance().shareQZone(this,
            detailData.HUU_NAME, share_qq,
            locPath, detailData.HUU_URL);
        break;
      case 5:
        UmengShareManager.getInstance().shareWechat(this,
            detailData.HUU_NAME, share_qq,
            locPath, detailData.HUU_URL);
        break;
      case 6:
        UmengShareManager.getInstance().shareWechatMoments(this,
            detailData.HUU_NAME, share_qq,
            locPath, detailData.HUU_URL);
        break;
      case 7:
        String temp_message = "";
        try {
          temp_message = new String(Base64.decode(detailData.HUU_SHARE),"GBK");
        } catch(UnsupportedEncodingException e) {
          e.printStackTrace();
        }
        String share_message = detailData.HUU_NAME+":"+temp_message;
        if (share_message.length()>80) {
          share_message = share_message.substring(0, 77)+"...";
        }
        // The SMS share is shortened like the weibo cases, takes no image path, and uses the fixed
        // title "标题".
        UmengShareManager.getInstance().shareShortMessage(this,
            "标题", share_message+detailData.HUU_URL,
            "");
        break;
    }        
  }
  /**
   * Passes the result to the Umeng SSO handler registered for reqCode, if there is one, so that a
   * sign-on started during sharing can complete.
   */
  @Override
  protected void onActivityResult(int reqCode, int resultCode, Intent data) {
    super.onActivityResult(reqCode, resultCode, data);
    UMSsoHandler ssoHandler = mController.getConfig().getSsoHandler(reqCode);
    if (ssoHandler != null) {
      ssoHandler.authorizeCallBack(reqCode, resultCode, data);
    }
  }

  /**
   * Umeng service under the descriptor "com.umeng.share". Here it is used only to look up SSO
   * handlers in onActivityResult.
   */
  private final UMSocialService mController = UMServiceFactory
      .getUMSocialService("com.umeng.share");
  
  GestureDetector mGestureDetector;
  
  @Override
  public boolean onDown(MotionEvent e) {
    
    return false;
  }

  /**
   * Finishes the screen when the horizontal speed is greater than the vertical speed and points
   * right. For example, velocityX 1200 with velocityY -300 closes the screen, while velocityX
   * -1200 or velocityY 2000 does nothing.
   */
  @Override
  public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
      float velocityY) {
    if (Math.abs(velocityX) > Math.abs(velocityY)) {
      if (velocityX > 0) {// 向右滑动
        PageController.finishWithAnimation(this);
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

  /**
   * Like onDown, onScroll, onShowPress and onLongPress, this callback is unused and consumes
   * nothing, which keeps the scroll view handling touches.
   */
  @Override
  public boolean onSingleTapUp(MotionEvent e) {
    
    return false;
  }
}
