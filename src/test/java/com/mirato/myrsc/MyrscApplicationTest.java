/*
 * Starts the app as the launcher would and checks the wiring. The manifest's launch activity must
 * be MyrscActivity running under MyrscApplication. The runtime's app info must report the expected
 * id, deploy type, name and version, and app.js must read through the registered helper.
 */
package com.mirato.myrsc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import org.appcelerator.kroll.util.KrollAssetHelper;
import org.appcelerator.titanium.ITiAppInfo;
import org.appcelerator.titanium.TiApplication;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyrscApplicationTest {

	@Test
	@SuppressWarnings("unchecked")
	public void launcherOpensMyrscActivityUnderTheAppsRuntime() throws Exception {
		// Takes the activity from the package's launch intent, so the test follows the manifest
		// instead of naming the class.
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.mirato.myrsc");
		Class<? extends Activity> launcher =
				(Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
		Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();

		assertTrue(activity instanceof MyrscActivity);
		assertTrue(activity.getApplication() instanceof MyrscApplication);
		ITiAppInfo info = TiApplication.getInstance().getAppInfo();
		assertEquals("com.mirato.myrsc", info.getId());
		assertEquals("production", info.getDeployType());
		assertEquals(624, KrollAssetHelper.readAsset("app.js").length());
	}

	@Test
	public void runtimeReadsTheAppsMetadata() {
		// This needs no activity, because TiApplication.onCreate has already stored the instance.
		ITiAppInfo info = TiApplication.getInstance().getAppInfo();
		assertEquals("MyRSC", info.getName());
		assertEquals("1.5.2", info.getVersion());
	}
}
