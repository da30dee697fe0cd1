/*
 * Login screen that checks the user name and password are non-blank and then sends them to
 * LoginManager with handler as the reply callback. A reply with code 300 that passes checkStatus
 * is parsed from its "result" object into the app-wide UserInfo. The credentials and raw JSON are
 * then stored through UserManager, and the screen finishes with result code 10. Registration is
 * started with request code 1000. When it comes back with code 10 and name/pwd extras, the fields
 * are filled and login runs at once. The progress dialog is closed after every handled message.
 */
package com.milelio.cablenet.activity.other;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.milelio.cablenet.CableNetApplication;
import com.milelio.cablenet.ParseJSONTools;
import com.milelio.cablenet.R;
import com.milelio.cablenet.activity.BaseActivity;
import com.milelio.cablenet.logic.CabSettingManager;
import com.milelio.cablenet.logic.LoginManager;
import com.milelio.cablenet.logic.UserManager;
import com.milelio.cablenet.modal.CableHandler;
import com.milelio.cablenet.modal.UserInfo;
import com.milelio.cablenet.service.PageController;
import com.belrozo.sdk.util.JSONException;
import com.belrozo.sdk.util.JSONObject;
import com.belrozo.sdk.util.ToastUtil;
import com.belrozo.sdk.util.Util;

public class LoginActivity extends BaseActivity {

    @InjectView(R.id.btn_reg)
    Button btn_reg;
    @InjectView(R.id.icon2)
    ImageView icon2;
    @InjectView(R.id.edit_pwd)
    EditText edit_pwd;
    @InjectView(R.id.body)
    View body;
    @InjectView(R.id.btn_login)
    Button btn_login;
    @InjectView(R.id.icon1)
    ImageView icon1;
    @InjectView(R.id.btn_forget_pwd)
    Button btn_forget;
    @InjectView(R.id.edit_name)
    EditText edit_name;
    @InjectView(R.id.iconImg)
    ImageView iconImg;

    /**
     * Forget-password opens ForgetPwdActivity, and register starts RegistActivity for a result
     * under request 1000, which onActivityResult matches. Login proceeds only when checkEmpty
     * passes.
     */
    @OnClick({R.id.btn_forget_pwd, R.id.btn_reg, R.id.btn_login})
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.btn_forget_pwd:
                intent = new Intent(this, ForgetPwdActivity.class);
                PageController.intentWithAnimation(intent, this);
                break;

            case R.id.btn_login:

                if (checkEmpty()) {
                    String temp1 = edit_name.getText().toString().trim();
                    String temp2 = edit_pwd.getText().toString().trim();

                    // The trimmed texts are sent, and the reply arrives at handler.
                    LoginManager.getInstance().login(this, temp1, temp2,true, handler);
                }
                break;
            case R.id.btn_reg:
                intent = new Intent(this, RegistActivity.class);
                PageController.intentWithResultAnimation(intent, 1000, this);
                break;

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layer_login);
        // Must follow setContentView, since the bindings look up ids in the layout just inflated;
        // the theme branch below then relies on those fields being non-null.
        ButterKnife.inject(this);
        if (CabSettingManager.getInstance().isLight) {
            iconImg.setImageResource(R.drawable.icon_default);
            body.setBackgroundResource(R.drawable.login_body_bg);
            icon1.setImageResource(R.drawable.icon_user);
            icon2.setImageResource(R.drawable.icon_pwd);
            // The light theme takes the forget color from a resource, while the dark branch uses a
            // fixed ARGB literal.
            btn_forget.setTextColor(getResources().getColor(R.color.forget_light_color));
        } else {
            iconImg.setImageResource(R.drawable.dark_icon_head_default);
            body.setBackgroundResource(R.drawable.dark_login_body_bg);
            icon1.setImageResource(R.drawable.dark_icon_user);
            icon2.setImageResource(R.drawable.dark_icon_pwd);
            btn_forget.setTextColor(0xff034882);
        }


    }

    /**
     * Left empty: this screen keeps no extra state for BaseActivity to save or restore.
     */
    @Override
    protected void saveTemp(Bundle bundle) {

    }

    @Override
    protected void resumeTemp(Bundle bundle) {

    }

    @Override
    protected void initTitle(View v) {
        ((TextView) findViewById(R.id.title_info)).setText("登录");
    }

    /**
     * Returns true only when both trimmed fields are non-empty, so whitespace-only input counts as
     * empty. The name is checked first, so with both fields blank only the name toast appears.
     */
    private boolean checkEmpty() {
        boolean result = false;
        if (edit_name.getText().toString().trim().equals("")) {
            ToastUtil.showShortToast("用户名不能为空");
        } else if (edit_pwd.getText().toString().trim().equals("")) {
            ToastUtil.showShortToast("密码不能为空");
        } else

            result = true;
        return result;
    }

    @Override
    protected void onActivityResult(int reqCode, int resultCode, Intent data) {
        super.onActivityResult(reqCode, resultCode, data);
        // Only a registration result (request 1000) with code 10 triggers auto-login. It relies on
        // the registration screen putting name and pwd extras on the returned intent.
        if (reqCode == 1000 && resultCode == 10) {
            String name = data.getStringExtra("name");
            String pwd = data.getStringExtra("pwd");
            edit_name.setText(name);
            edit_pwd.setText(pwd);
            // Unlike the button path, these extras are sent as received, without trimming.
            LoginManager.getInstance().login(this, name, pwd, true, handler);
        }
    }

    CableHandler handler = new CableHandler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Code 300 is the login reply, and checkStatus(msg) decides whether the success
                // path runs.
                case 300:
                    if (checkStatus(msg)) {
                        try {
                            JSONObject object = ((JSONObject) msg.obj).getJSONObject("result");
                            // The parsed UserInfo replaces the application's current user_info
                            // before anything is saved.
                            CableNetApplication.getInstance().user_info = (UserInfo) ParseJSONTools.getInstance().fromJsonToJava(object, UserInfo.class);

                            // Saves the current field text, which after auto-login is exactly what
                            // onActivityResult put there.
                            UserManager.getInstance().saveUser(LoginActivity.this, edit_name.getText().toString().trim(), edit_pwd.getText().toString().trim());
                            UserManager.getInstance().saveMemoryUserInfo(object.toString());
                            // Finishes with result code 10, the same success code this screen
                            // itself accepts from registration.
                            PageController.finishWithResultAnimation(LoginActivity.this, 10);
                            Util.hidekeyboard(LoginActivity.this);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                    }
                    break;

                default:
                    break;
            }
            // Runs for every message, including failed status and other codes, so the dialog never
            // stays up after a reply.
            LoginManager.getInstance().closeProgressDialog();
        }

    };
}
