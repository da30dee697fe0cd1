package com.belrozo.sdk.util;

import android.content.Context;

import java.io.File;

/**
 * The app's folders. Folder names are relative to SD_PATH and end with a separator, except
 * APP_PATH. The statics are filled by Builder.build(); the defaults serve LogX before that.
 */
public class FileConstant {

	public static String SD_PATH = "/sdcard/";
	public static String APP_PATH = "cablenet";
	public static String UPLOAD_PHOTO_PATH = "cablenet/photo/";
	public static String LOG_PATH = "cablenet/log/";
	/** Marker file written by BelrozoSdkFacade.init: absent only before the first start. */
	public static String RES_FIRST_DATA = SD_PATH + APP_PATH + "/first.dat";
	/** Whether the external storage can hold the photo files. */
	public static boolean sdCardIsExist;

	public static class Builder {

		private Context context;
		private String appPath;
		private String photoPath;
		private String logPath;

		public Builder(Context context) {
			this.context = context;
		}

		public Builder initDeafult() {
			appPath = "cablenet";
			photoPath = appPath + File.separator + "photo" + File.separator;
			logPath = appPath + File.separator + "log" + File.separator;
			return this;
		}

		/** Roots the folders in the app's external files folder, or its internal one without it. */
		public FileConstant build() {
			File root = context.getExternalFilesDir(null);
			sdCardIsExist = root != null;
			if (root == null) {
				root = context.getFilesDir();
			}
			SD_PATH = root.getAbsolutePath() + File.separator;
			APP_PATH = appPath;
			UPLOAD_PHOTO_PATH = photoPath;
			LOG_PATH = logPath;
			RES_FIRST_DATA = SD_PATH + APP_PATH + File.separator + "first.dat";
			return new FileConstant();
		}
	}
}
