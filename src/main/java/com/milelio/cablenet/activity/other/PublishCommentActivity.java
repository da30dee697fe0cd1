/*
 * Shows a comment-entry sheet. onCreate reads the target channel, item id and title from the
 * Intent, fades the backdrop and slides the panel in, and then raises the keyboard. Publishing
 * checks the trimmed text, sends the user to login when no user is stored, and otherwise hands the
 * text to CommentOpManager with handler, whose success message closes the sheet. onActivityResult
 * resumes publishing after login.
 */
package com.milelio.cablenet.activity.other;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.milelio.cablenet.CableNetApplication;
import com.milelio.cablenet.R;
import com.milelio.cablenet.activity.BaseActivity;
import com.milelio.cablenet.logic.CabSettingManager;
import com.milelio.cablenet.logic.CommentOpManager;
import com.milelio.cablenet.modal.CableHandler;
import com.milelio.cablenet.service.PageController;
import com.belrozo.sdk.util.ToastUtil;
import com.belrozo.sdk.util.Util;

/**
 * 评论界面
 */
public class PublishCommentActivity extends BaseActivity {

	@InjectView(R.id.publish_edit)
	EditText publish_edit;
	@InjectView(R.id.btn_publish)
	Button btn_publish;
	@InjectView(R.id.panel)
	View panel;
	@InjectView(R.id.content)
	View content;
	String SourceChannel;
	String SourceItemID;
	String titleName;

	@OnClick({ R.id.content, R.id.panel, R.id.btn_publish })
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.content:
			dismiss(false);
			break;
		case R.id.btn_publish:
			// Trimming first makes whitespace-only input count as empty and keeps surrounding
			// spaces out of the 200-character limit: 201 letters are rejected, but 200 letters
			// padded with spaces pass.
			String textString = publish_edit.getEditableText().toString().trim();
			if (textString.equals("")) {
				ToastUtil.showShortToast("内容不能为空");
			} else if (textString.length() > 200) {
				ToastUtil.showShortToast("字数过多,评论文字最多200字");
			} else {
				if (CableNetApplication.getInstance().user_info == null) {
					Intent intent = new Intent(this, LoginActivity.class);
					// Request code 1000 is matched in onActivityResult, which publishes once login
					// returns result code 10.
					PageController.intentWithResultAnimation(intent, 1000, this);
				} else {
					CommentOpManager.getInstance().publish(this, SourceChannel, SourceItemID, textString, titleName,
							handler);
				}
			}
			break;
		// Taps on panel end here with no action; being clickable, panel consumes them itself.
		default:
			break;
		}

	}

	@Override
	protected void saveTemp(Bundle bundle) {
	}

	@Override
	protected void resumeTemp(Bundle bundle) {
	}

	/**
	 * Read from the Intent; only when it is true does a successful publish set result code 20.
	 */
	boolean isFromComment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layer_publish);
		ButterKnife.inject(this);
		SourceChannel = getIntent().getStringExtra("SourceChannel");
		SourceItemID = getIntent().getStringExtra("SourceItemID");
		titleName = getIntent().getStringExtra("titleName");
		isFromComment = getIntent().getBooleanExtra("isFromComment", false);
		content.startAnimation(createAlphaInAnimation());
		panel.startAnimation(createTranslationInAnimation());
		if (!CabSettingManager.getInstance().isLight) {
			panel.setBackgroundColor(0xff26282E);
			publish_edit.setBackgroundResource(R.drawable.dark_big_edit_pinglun_bg);
			publish_edit.setTextColor(Color.WHITE);
		}
		// inputHandler shows the keyboard on publish_edit 500 ms later, after the 200 ms slide and
		// the 300 ms fade have run.
		inputHandler.sendEmptyMessageDelayed(0, 500);
	}

	// 键盘弹出
	Handler inputHandler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			InputMethodManager mInputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			mInputManager.showSoftInput(publish_edit, 0);
		};
	};

	// #region Animation
	private static final int TRANSLATE_DURATION = 200;
	private static final int ALPHA_DURATION = 300;

	/** Creates translation in animation. */
	private Animation createTranslationInAnimation() {
		int type = TranslateAnimation.RELATIVE_TO_SELF;
		// Y moves from one full panel height below (+1.0 relative to itself) to 0, so the panel
		// slides up into place.
		TranslateAnimation an = new TranslateAnimation(type, 0, type, 0, type, +1.0f, type, 0);
		an.setDuration(TRANSLATE_DURATION);
		return an;
	}

	/** Creates translation out animation. */
	private Animation createTranslationOutAnimation() {
		int type = TranslateAnimation.RELATIVE_TO_SELF;
		TranslateAnimation an = new TranslateAnimation(type, 0, type, 0, type, 0, type, +1.0f);
		an.setDuration(TRANSLATE_DURATION);
		// fillAfter holds the panel at its off-screen end offset instead of snapping back; the
		// alpha-out animation likewise stays transparent.
		an.setFillAfter(true);
		return an;
	}

	/** Creates alpha in animation. */
	private Animation createAlphaInAnimation() {
		AlphaAnimation an = new AlphaAnimation(0, 1);
		an.setDuration(ALPHA_DURATION);
		return an;
	}

	/** Creates alpha out animation. */
	private Animation createAlphaOutAnimation() {
		AlphaAnimation an = new AlphaAnimation(1, 0);
		an.setDuration(ALPHA_DURATION);
		an.setFillAfter(true);
		return an;
	}

	private void dismiss(boolean needRefresh) {
		Util.hidekeyboard(this);
		panel.startAnimation(createTranslationOutAnimation());
		content.startAnimation(createAlphaOutAnimation());
		// Only the publish-success path passes needRefresh true; a tap on content passes false, so
		// no result is set.
		if (isFromComment && needRefresh) {
			// 为了在评论详情界面刷新评论列表
			setResult(20);
		}
		finish();
	}

	@Override
	protected void initTitle(View v) {
	}

	CableHandler handler = new CableHandler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 300:
				if (checkStatus(msg)) {
					ToastUtil.showShortToast("评论成功");
					dismiss(true);
				}
				break;
			}
			// closeProgressDialog is called for every message, not only 300, so it runs whether or
			// not checkStatus passes.
			CommentOpManager.getInstance().closeProgressDialog();
		}

	};

   @Override
    protected void onActivityResult(int reqCode, int resultCode, Intent data) {
        super.onActivityResult(reqCode, resultCode, data);
        // The current text of publish_edit is read again and published directly.
        if(reqCode == 1000 && resultCode==10){
            String textString = publish_edit.getEditableText().toString().trim();
            CommentOpManager.getInstance().publish(this, SourceChannel, SourceItemID, textString, titleName,
					handler);
        }
    }

	// #endregion
}
