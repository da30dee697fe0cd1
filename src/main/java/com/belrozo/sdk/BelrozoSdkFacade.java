package com.belrozo.sdk;

import com.belrozo.sdk.util.FileConstant;

import java.io.File;
import java.io.IOException;

/**
 * Entry point of the SDK for the application.
 */
public class BelrozoSdkFacade {

	/**
	 * Makes the folders the built FileConstant names and writes its RES_FIRST_DATA marker, so that
	 * only the first start finds the marker missing. Safe to call again.
	 */
	public static void init(FileConstant constant) {
		new File(FileConstant.SD_PATH + FileConstant.APP_PATH).mkdirs();
		new File(FileConstant.SD_PATH + FileConstant.UPLOAD_PHOTO_PATH).mkdirs();
		new File(FileConstant.SD_PATH + FileConstant.LOG_PATH).mkdirs();
		try {
			new File(FileConstant.RES_FIRST_DATA).createNewFile();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
