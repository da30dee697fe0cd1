/*
 * Prepares app-wide state once per process and holds it for all screens through a static instance.
 * onCreate only sets that instance and the toast and log helpers; init must be called from an
 * activity later, because it needs a window for screen metrics. init runs its steps in a fixed
 * order: file paths, first-run check, SDK setup, saved login, screen and version data, image
 * loader, settings, then an optional delayed start signal. Activities then read and write the
 * public fields, such as user_info, currentActivity and MenuTab, directly.
 */
package com.milelio.cablenet;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.TabHost;
import android.widget.Toast;

import com.milelio.cablenet.logic.CabSettingManager;
import com.milelio.cablenet.logic.UserManager;
import com.milelio.cablenet.modal.LoginInfo;
import com.milelio.cablenet.modal.UserInfo;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.belrozo.sdk.BelrozoSdkFacade;
import com.belrozo.sdk.util.FileConstant;
import com.belrozo.sdk.util.FileHelper;
import com.belrozo.sdk.util.LogX;
import com.belrozo.sdk.util.ToastUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class CableNetApplication extends Application {

	/**
	 * Set in onCreate, so it is non-null before any activity runs; getInstance relies on that.
	 */
	private static CableNetApplication instance;
	/**
	 * Written by BaseActivity.saveActivity on every resume; for tab pages it holds the hosting
	 * HomeActivity, not the embedded page.
	 */
	public Activity currentActivity;
	// engine version
	public String engine_version = "1.0";
	public AlertDialog tipDialog;
	// user info 
	public UserInfo user_info;
	public LoginInfo login_info;
	
	/**
	 * Raw pixel size and density, filled only by initSystemParams; they stay zero until init has
	 * run.
	 */
	public int screenWidth, screenHeight;
	public float density;
	public int contentHeight;
	
	public TabHost MenuTab;
	/**
	 * Starts true and is recomputed in init from whether the first-data file exists.
	 */
	public boolean isFirstStartUp = true;
	
	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		// 初始化工具类
		ToastUtil.myToast = Toast.makeText(this, "", Toast.LENGTH_SHORT);
		// LogX
		LogX.setDebugMode(BuildConfig.DEBUG);
		LogX.init();
	}

	public static CableNetApplication getInstance() {
		return instance;
	}

	/**
	 * BaseActivity calls this again with a null handler when the process is rebuilt from saved
	 * state, so every step must cope with running more than once.
	 */
	public void init(Activity activity, Handler start_hanlder) {
		// 初始化多媒体文件
		FileConstant constant = new FileConstant.Builder(this).initDeafult()
				.build();
		// first init ?
		File f = new File(FileConstant.RES_FIRST_DATA);
		// The marker file is missing on a fresh install, so isFirstStartUp becomes true and
		// HomeActivity then opens the help screen.
		isFirstStartUp = !FileHelper.isFileExist(f);
		// set ready state
		BelrozoSdkFacade.init(constant);
		//读取登录信息
		UserManager.getInstance().readLoginDataFromXml(activity);
		// init params
		initSystemParams(activity);
		// init image loader
		initPhotoSystem(activity);
		//读取账号设置信息
		CabSettingManager.getInstance().readSettingDataFromXml(activity);
		// The splash caller passes a handler and gets message 0 after a 2000 ms delay; a restore
		// passes null, so nothing is sent.
		if (start_hanlder != null) {
			start_hanlder.sendEmptyMessageDelayed(0, 2000);
		}
	}

	/**
	 * 初始化系统参数
	 * 
	 * @param activity
	 */
	public void initSystemParams(Activity activity) {
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
		density = dm.density;
		// 获取引擎版本号
		try {
			String packName = activity.getPackageName();
			PackageInfo info = activity.getPackageManager().getPackageInfo(
					packName, 0);
			// On NameNotFoundException the default "1.0" is kept.
			engine_version = info.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * The downloader gets MAX_READ_TIMEOUT/2 as its connect timeout and MAX_READ_TIMEOUT*3 as its
	 * read timeout; with 10000 these are 5000 and 30000 ms.
	 */
	private void initPhotoSystem(Context context){
		// Create global configuration and initialize ImageLoader with this
		// configuration
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				context).threadPoolSize(3).threadPriority(Thread.NORM_PRIORITY - 2)
				.memoryCache(new WeakMemoryCache())
				.denyCacheImageMultipleSizesInMemory()
				.diskCacheFileNameGenerator(new Md5FileNameGenerator())
				.imageDownloader(new BaseImageDownloader(this, 
						Constant.MAX_READ_TIMEOUT/2, Constant.MAX_READ_TIMEOUT*3))
				.build();
		ImageLoader.getInstance().init(config);
		//copy 分享图片
		String share_path = FileConstant.SD_PATH + FileConstant.APP_PATH + File.separator;
		File shareFile  = new File(share_path + "share.png");
		// The copy happens only once; after that, the file's presence skips it.
		if(!shareFile.exists()){//尚未复制过
			try {
				FileOutputStream out = new FileOutputStream(share_path + "share.png");
				InputStream in = getAssets().open("shareIcon.png");
				// 已读字节数
				int byteread = 0;
				// 缓冲区
				byte[] buffer = new byte[4096 * 2];
				// read returns -1 at end of stream, so the loop copies 8192-byte chunks until
				// then.
				while ((byteread = in.read(buffer)) > 0) {
					out.write(buffer, 0, byteread);
					out.flush();
				}
				in.close();
				out.close();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				shareFile.delete();// a partial copy would be taken as done at the next start
			} catch (IOException e) {
				e.printStackTrace();
				shareFile.delete();
			}
		}//复制结束
	}
	
	@Override 
	public void onTerminate() {
        super.onTerminate();
        
        LogX.onTerminate();
        Log.e("################","#############");
    }
	
}
