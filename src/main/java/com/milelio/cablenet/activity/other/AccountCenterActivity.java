/*
 * Shows an account screen with a header row that holds the avatar and a login-status label, plus
 * rows that open MyCommentActivity and MyFavoriteActivity. onCreate binds the views, picks light
 * or dark drawables from CabSettingManager.isLight, and derives hasLogin from the application's
 * user_info. Row clicks go through onClick. onActivityResult and onResume keep the label and
 * avatar in step with hasLogin, and a rightward horizontal fling closes the screen.
 */
package com.milelio.cablenet.activity.other;

import android.content.Intent;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.milelio.cablenet.CableNetApplication;
import com.milelio.cablenet.R;
import com.milelio.cablenet.activity.BaseActivity;
import com.milelio.cablenet.logic.CabSettingManager;
import com.milelio.cablenet.service.PageController;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.belrozo.sdk.util.ToastUtil;

public class AccountCenterActivity extends BaseActivity implements
		GestureDetector.OnGestureListener {

	@InjectView(R.id.sec_arrow)
	ImageView sec_arrow;

	@InjectView(R.id.comment_lay)
	View comment_lay;

	@InjectView(R.id.lab)
	TextView lab;

	@InjectView(R.id.arrow)
	ImageView arrow;

	@InjectView(R.id.fav_lab)
	TextView fav_lab;

	@InjectView(R.id.head_icon)
	ImageView head_icon;

	@InjectView(R.id.head_lay)
	View head_lay;

	@InjectView(R.id.comment_lab)
	TextView comment_lab;

	@InjectView(R.id.fir_arrow)
	ImageView fir_arrow;

	@InjectView(R.id.favorite_lay)
	View favorite_lay;

	@InjectView(R.id.body_lay)
	View body_lay;

	/**
	 * Set in onCreate from user_info and afterwards only by onActivityResult. It must be true only
	 * while user_info is non-null, because onResume dereferences user_info without a check.
	 */
	boolean hasLogin;

	@OnClick({ R.id.head_lay, R.id.comment_lay, R.id.favorite_lay })
	public void onClick(View v) {
		// The header row starts either account management or login for a result with request code
		// 1000. When logged in, the comment and favorite rows open their screens without a result;
		// otherwise they only show a short toast asking the user to log in first.
		int id = v.getId();
		switch (id) {
		case R.id.head_lay:
			if (hasLogin) {
				Intent intent_account = new Intent(this,
						AccountManagerActivity.class);
				PageController.intentWithResultAnimation(intent_account, 1000,
						this);
			} else {
				Intent intent_login = new Intent(this, LoginActivity.class);
				PageController.intentWithResultAnimation(intent_login, 1000,
						this);
			}
			break;
		case R.id.comment_lay:
			if (hasLogin) {
				Intent intent_comment = new Intent(this,
						MyCommentActivity.class);
				PageController.intentWithAnimation(intent_comment, this);
			} else {
				ToastUtil.showShortToast("请先登录");
			}
			break;
		case R.id.favorite_lay:
			if (hasLogin) {
				Intent intent_fav = new Intent(this, MyFavoriteActivity.class);
				PageController.intentWithAnimation(intent_fav, this);
			} else {
				ToastUtil.showShortToast("请先登录");
			}
			break;
		default:
			break;
		}
	}

	GestureDetector mGestureDetector;
	/**
	 * Avatar display settings, built once in onCreate and reused by onCreate and onResume.
	 */
	DisplayImageOptions options;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layer_account);
		ButterKnife.inject(this);
		// The two option sets differ only in the placeholder drawable. The rounded-corner radius
		// is 35 dp converted to pixels, e.g. density 2.0 gives (int)(35*2.0)=70 px, and images are
		// cached in memory and on disk.
		if (CabSettingManager.getInstance().isLight) {
			options = new DisplayImageOptions.Builder()
					.showImageOnLoading(R.drawable.icon_head_default)
					.showImageForEmptyUri(R.drawable.icon_head_default)
					.showImageOnFail(R.drawable.icon_head_default)
					.displayer(
							new RoundedBitmapDisplayer((int) (35 * CableNetApplication
									.getInstance().density))).cacheInMemory(
							true).cacheOnDisk(true).considerExifParams(true)
					.build();
		} else {
			options = new DisplayImageOptions.Builder()
					.showImageOnLoading(R.drawable.dark_icon_head_default)
					.showImageForEmptyUri(R.drawable.dark_icon_head_default)
					.showImageOnFail(R.drawable.dark_icon_head_default)
					.displayer(
							new RoundedBitmapDisplayer((int) (35 * CableNetApplication
									.getInstance().density))).cacheInMemory(
							true).cacheOnDisk(true).considerExifParams(true)
					.build();
		}
		// The user counts as logged in exactly when the application holds user_info. A later login
		// reaches this screen only through onActivityResult.
		hasLogin = CableNetApplication.getInstance().user_info == null ? false
				: true;
		if (hasLogin) {
			lab.setText("已登录");
			ImageLoader.getInstance().displayImage(
					CableNetApplication.getInstance().user_info.HUB_IMAGE,
					head_icon, options);
		} else {
			lab.setText("未登录");
		}
		if (CabSettingManager.getInstance().isLight) {
			head_lay.setBackgroundResource(R.drawable.head_lay_bg);
			body_lay.setBackgroundResource(R.drawable.login_body_bg);
			arrow.setImageResource(R.drawable.arrow);
			fir_arrow.setImageResource(R.drawable.arrow);
			sec_arrow.setImageResource(R.drawable.arrow);
			comment_lab.setTextColor(getResources().getColor(R.color.text_light_color));
			fav_lab.setTextColor(getResources().getColor(R.color.text_light_color));
		} else {
			head_lay.setBackgroundResource(R.drawable.dark_head_lay_bg);
			body_lay.setBackgroundResource(R.drawable.dark_login_body_bg);
			arrow.setImageResource(R.drawable.dark_arrow);
			fir_arrow.setImageResource(R.drawable.dark_arrow);
			sec_arrow.setImageResource(R.drawable.dark_arrow);
			comment_lab.setTextColor(0xff666666);
			fav_lab.setTextColor(0xff666666);
		}
		// This activity is the detector's listener, and onTouchEvent feeds the detector the
		// touches that reach the activity.
		mGestureDetector = new GestureDetector(this, this);
	}

	@Override
	protected void saveTemp(Bundle bundle) {

	}

	@Override
	protected void resumeTemp(Bundle bundle) {

	}

	@Override
	protected void initTitle(View v) {
		TextView title_info = (TextView) findViewById(R.id.title_info);
		title_info.setText("个人中心");
	}

	@Override
	protected void onActivityResult(int reqCode, int resultCode, Intent data) {
		super.onActivityResult(reqCode, resultCode, data);
		// Only request 1000 is handled. Result 10 marks the user as logged in, and since
		// onActivityResult runs before onResume, onResume then loads the avatar. Result 20 closes
		// this screen, and any other result changes nothing.
		if (reqCode == 1000) {
			if (resultCode == 10) {
				hasLogin = true;
				lab.setText("已登录");
			} else if (resultCode == 20) {
				PageController.finishWithAnimation(this);
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloads the avatar every time the screen comes back, including right after onCreate.
		if (hasLogin) {
			lab.setText("已登录");
			ImageLoader.getInstance().displayImage(
					CableNetApplication.getInstance().user_info.HUB_IMAGE,
					head_icon, options);
		}
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		// Closes only on a mostly horizontal fling to the right. For example, velocityX 800 with
		// velocityY -200 finishes the screen, while velocityX -800 does nothing. Returns false
		// either way.
		if (Math.abs(velocityX) > Math.abs(velocityY)) {
			if (velocityX > 0) {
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

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Passes the activity's touch events to the detector so onFling can fire, and returns the
		// detector's result as this method's own.
		return mGestureDetector.onTouchEvent(event);
	}

}
