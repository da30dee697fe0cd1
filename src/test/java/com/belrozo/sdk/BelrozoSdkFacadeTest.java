/*
 * Checks the app's start-up bookkeeping. The first init call on the CableNetApplication instance
 * reports a first start and creates the upload-photo and log folders under FileConstant.SD_PATH. A
 * second init on the same instance no longer counts as first.
 */
package com.belrozo.sdk;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.belrozo.sdk.util.FileConstant;
import com.milelio.cablenet.CableNetApplication;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BelrozoSdkFacadeTest {

	@Test
	public void onlyTheFirstStartIsFirstAndFoldersExist() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		CableNetApplication app = CableNetApplication.getInstance();
		app.init(activity, null);
		assertTrue(app.isFirstStartUp);
		assertTrue(new File(FileConstant.SD_PATH + FileConstant.UPLOAD_PHOTO_PATH).isDirectory());
		assertTrue(new File(FileConstant.SD_PATH + FileConstant.LOG_PATH).isDirectory());
		// Same instance and same activity, so only the earlier call is the first.
		app.init(activity, null);
		assertFalse(app.isFirstStartUp);
	}
}
