/*
 * Checks the app's asset table under Robolectric, both by calling AssetCryptImpl directly and
 * through KrollAssetHelper. The tests cover the path list, the lengths of known reads, null for
 * unknown paths, an empty result when the filter throws, and a process exit when a debugger is
 * attached during a production read. Per-test @Config shadows replace TiVerify's filter and
 * Debug's debugger check.
 */
package com.mirato.myrsc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.os.Debug;

import java.security.Permission;
import java.util.Collection;

import org.appcelerator.kroll.util.KrollAssetHelper;
import org.appcelerator.titanium.TiVerify;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AssetCryptImplTest {

	private final AssetCryptImpl crypt = new AssetCryptImpl();

	@Test
	public void listsTheTablesPaths() {
		Collection<String> paths = crypt.getAssetPaths();
		assertEquals(81, paths.size());
		assertTrue(paths.contains("app.js"));
		assertTrue(paths.contains("ti.internal/bootstrap.json"));
	}

	@Test
	public void readsAKnownPathsRangeAndNullForAnUnknownOne() throws Exception {
		assertEquals(4912, crypt.readAsset("ui/login/login.js").length());
		assertEquals(4912, crypt.openAsset("ui/login/login.js").readAllBytes().length);
		// This goes through the helper, which returns null until MyrscApplication.onCreate has
		// registered an AssetCrypt.
		assertEquals(16, KrollAssetHelper.readAsset("ti.internal/bootstrap.json").length());
		assertNull(crypt.readAsset("missing.js"));
		assertNull(crypt.openAsset("missing.js"));
	}

	@Implements(TiVerify.class)
	public static class FailingFilter {
		/**
		 * Makes every filter call throw, so each read hits the failure path.
		 */
		@Implementation
		public static byte[] filterDataInRange(byte[] data, int offset, int length) {
			throw new IllegalStateException("filter failed");
		}
	}

	@Test
	@Config(shadows = FailingFilter.class)
	public void filterFailureGivesAnEmptyResult() throws Exception {
		// The failure is expected to be swallowed and turned into an empty string or stream, not
		// rethrown.
		assertEquals("", crypt.readAsset("app.js"));
		assertEquals(0, crypt.openAsset("app.js").readAllBytes().length);
	}

	@Implements(Debug.class)
	public static class AttachedDebugger {
		@Implementation
		public static boolean isDebuggerConnected() {
			return true;
		}
	}

	@Test
	@Config(shadows = AttachedDebugger.class)
	public void productionReadWithADebuggerEndsTheProcess() {
		// checkPermission allows everything, so installing and removing this manager is permitted.
		// checkExit turns System.exit into a SecurityException, so the test JVM survives.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission permission) {
			}

			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		});
		try {
			KrollAssetHelper.readAsset("app.js");
			fail("the read went on");
		} catch (SecurityException e) {
			assertEquals("exit 1", e.getMessage());
		} finally {
			// Uninstalls the manager so it does not catch exits in later tests.
			System.setSecurityManager(null);
		}
		// The message is expected to be logged before the exit is attempted.
		assertEquals("Illegal State. Exit.", ShadowLog.getLogsForTag("AssetCryptImpl").get(0).msg);
	}
}
