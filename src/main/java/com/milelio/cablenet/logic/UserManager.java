/*
 * Sends account requests and stores login data on the device through one shared instance. Each
 * request method fills a map, passes it to Request with the caller's Handler, and sends it. Most
 * of them first replace and show the shared progress dialog, and nothing here hides it except
 * closeProgressDialog, so the caller must close it afterwards. Name and password live in the
 * "userdata" SharedPreferences, while a raw user string lives in a file named "user" under the
 * app's files directory.
 */
package com.milelio.cablenet.logic;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;

import com.milelio.cablenet.CableNetApplication;
import com.milelio.cablenet.Constant;
import com.milelio.cablenet.modal.LoginInfo;
import com.milelio.cablenet.service.Request;
import com.belrozo.sdk.exception.SDNotEnouchSpaceException;
import com.belrozo.sdk.exception.SDUnavailableException;
import com.belrozo.sdk.util.FileHelper;
import com.belrozo.sdk.util.ProgressDialogUtil;
import com.belrozo.sdk.util.Util;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;

import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;

public class UserManager {



    /**
     * Created on the first getInstance call and reused after that; the private constructor leaves
     * getInstance as the only way to get one.
     */
    private static UserManager instance;
    /**
     * One dialog is shared by all requests. Each initProgressDialog call overwrites it, so
     * closeProgressDialog and showProgress only reach the dialog of the latest request.
     */
    private ProgressDialogUtil  pd;
    private UserManager(){}

    public static UserManager getInstance(){
        if(instance == null){
            instance = new UserManager();
        }
        return instance;
    }


    /************************************
     * 获取验证码
     *
     * @param phone
     ************************************/
    public void getCode(Activity act,String phone, Handler handler) {
        // Passes false, so this dialog cannot be cancelled; the dialogs of the other request
        // methods pass true.
        initProgressDialog(act, false);
        pd.showProgress();
        Request req = new Request();
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("action", "set");// 固定参数
        map.put("CodeType", "M");
        map.put("Mobile_EMAIL", phone);
        req.createGetUrl(Constant.YZM_URL, map);
        req.setHandler(handler);
        req.sendGetRequest();

    }


    /**
     * Mode 0 is private mode. commit writes synchronously, so readLoginDataFromXml sees both
     * values as soon as this returns.
     */
    public void saveUser(Context context, String name,String pwd) {
        SharedPreferences sp = context.getSharedPreferences("userdata", 0);
        SharedPreferences.Editor edit = sp.edit();
        edit.putString("name", name);
        edit.putString("pwd", pwd);
        edit.commit();
    }

    /**
     * 从xml读取缓存的用户名密码
     *
     * @param context
     */
    public void readLoginDataFromXml(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("userdata",
                0);
        // 动态获取储存的相关信息
        if (!preferences.getString("name", "").equals("")) {
            // A LoginInfo is created only when a non-empty name is stored. With no saved name, the
            // application's login_info keeps what it held before. A missing pwd is read as the
            // empty string.
            CableNetApplication.getInstance().login_info = new LoginInfo();
            CableNetApplication.getInstance().login_info.name = preferences.getString("name",
                    "");
            CableNetApplication.getInstance().login_info.pwd = preferences.getString("pwd",
                    "");
        }

    }

    /**
     * 本地数据清空
     */
    public void deleteDataFromXml(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("userdata",
                0);
        SharedPreferences.Editor edit = preferences.edit();
        // clear drops every key in "userdata", which removes both name and pwd.
        edit.clear().commit();
    }

    public void saveMemoryUserInfo(String data){
        // The old file is deleted before the write. If the write then fails, its exception is only
        // printed, and getMemoryUserInfo returns null afterwards.
        clearMemoryUserInfo();
        File fileDir = CableNetApplication.getInstance().getFilesDir();
        String path = fileDir.getAbsolutePath() + File.separator
                + "user";
        try {
            // The path "user" under getFilesDir is built the same way in all three file methods,
            // so a change must be made in all of them.
            FileHelper.writeFile(data.getBytes("utf-8"), path);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (SDUnavailableException e) {
            e.printStackTrace();
        } catch (SDNotEnouchSpaceException e) {
            e.printStackTrace();
        }
    }


    public String getMemoryUserInfo(){
        File fileDir = CableNetApplication.getInstance().getFilesDir();
        String path = fileDir.getAbsolutePath() + File.separator
                + "user";
        File temp = new File(path);
        // Returns null, not an empty string, when nothing has been saved.
        if(temp.exists()){
            return FileHelper.readFile(path);
        }else{
            return null;
        }
    }


    public void clearMemoryUserInfo(){
        File fileDir = CableNetApplication.getInstance().getFilesDir();
        FileHelper.deleteFile(fileDir.getAbsolutePath() + File.separator
                + "user");
    }


    public void changePwd(Activity act,String old_pwd,String new_pwd,Handler handler){
        initProgressDialog(act, true);
        pd.showProgress();
        Request req = new Request();
        HashMap<String, String> map = new HashMap<String, String>();
        // Needs a loaded user: a null user_info throws NullPointerException here.
        map.put("UserID", CableNetApplication.getInstance().user_info.HUB_ID);
        // Both passwords go through Util.getDigest and are upper-cased, so the request carries
        // digests rather than the typed text.
        map.put("OldPWD", Util.getDigest(old_pwd).toUpperCase());
        map.put("NewPWD", Util.getDigest(new_pwd).toUpperCase());
        req.createGetUrl(Constant.CHANGE_PWD_URL, map);
        req.setHandler(handler);
        req.sendGetRequest();
    }

    public void changeAccountInfo(Activity act,boolean isMobile,String phone,String email,byte[] image,Handler handler){
        initProgressDialog(act, true);
        pd.showProgress();
        // Without an image, a GET sends only the field chosen by isMobile: type MOBILE with
        // UserMobile, or type EMAIL with UserEmail. With an image, a multipart POST sends phone,
        // email, UserName taken from HUB_CODE, and the bytes as UserImage, and isMobile is
        // ignored.
        if(image == null){
            Request req = new Request();
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("UserID", CableNetApplication.getInstance().user_info.HUB_ID);
            if(isMobile){
                map.put("type", "MOBILE");
                map.put("UserMobile", phone);
            }else{
                map.put("type", "EMAIL");
                map.put("UserEmail", email);
            }
            req.createGetUrl(Constant.ACCOUNT_SIMPLE_EDIT_URL, map);
            req.setHandler(handler);
            req.sendGetRequest();
        }else{
            Request req = new Request();
            MultipartEntity entity = new MultipartEntity(
                    HttpMultipartMode.BROWSER_COMPATIBLE);
            HashMap<String, String> content = new HashMap<String, String>();
            content.put("UserID", CableNetApplication.getInstance().user_info.HUB_ID);
            content.put("UserName", CableNetApplication.getInstance().user_info.HUB_CODE);
            content.put("UserEmail", email);
            content.put("UserMobile", phone);

            // The same entity passed here is handed to sendFormPostRequest below.
            req.createFormData(
                    Constant.ACCOUNT_EDIT_URL,entity,
                    content,
                    "UserImage", image);
            req.setHandler(handler);
            req.sendFormPostRequest(entity);
        }
    }

    public void GetPwdByEmail(Activity act,String UserName,String UserEmail,Handler handler){
        initProgressDialog(act, true);
        pd.showProgress();
        Request req = new Request();
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("UserName", UserName);
        map.put("UserEmail", UserEmail);
        req.createGetUrl(Constant.GETPWD_BYEMAIL_URL, map);
        req.setHandler(handler);
        req.sendGetRequest();
    }

    /**
     * Shows no progress dialog, and neither does isPhoneValid, so callers have nothing to close.
     */
    public void isNameValid(String val,Handler handler){
        Request req = new Request();
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("UserName", val);
        req.createGetUrl(Constant.VALID_NAME_URL, map);
        req.setHandler(handler);
        req.sendGetRequest();
    }

    public void isPhoneValid(String val,Handler handler){
        Request req = new Request();
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("mobile", val);
        req.createGetUrl(Constant.VALID_PHONE_URL, map);
        req.setHandler(handler);
        req.sendGetRequest();
    }
    /**
     * 等待框
     */
    private void initProgressDialog(Activity act, boolean canCancle) {
        // Any earlier dialog is replaced without closeProgress being called on it. The new one has
        // an empty title and uses the processing string as its message.
        pd = null;
        pd = new ProgressDialogUtil(
                act,
                "",
                act.getResources().getText(
                        com.milelio.cablenet.R.string.processing).toString(),
                canCancle, false, null);
    }

    /**
     * The null check covers calls made before any request has created a dialog.
     */
    public void closeProgressDialog() {
        if (pd != null)
            pd.closeProgress();
    }

    public void showProgress() {
        if (pd != null)
            pd.showProgress();
    }
}
