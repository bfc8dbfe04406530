/*
 * Serves a fixed set of bundled script and JSON assets by path, all cut from one in-memory byte
 * block. A static table maps each path to an offset and length inside that block. openAsset and
 * readAsset both go through fetchFilteredAssetBytes. That method stops the process if a debugger
 * is attached to a production build, then finds the path's range. It hands the block and the range
 * to TiVerify.filterDataInRange, which is looked up by reflection, and returns that method's
 * result as the asset's bytes. Both static fields are built once when the class loads and are only
 * read afterwards.
 */
package com.mirato.myrsc;

import android.os.Debug;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.appcelerator.kroll.common.Log;
import org.appcelerator.kroll.util.KrollAssetHelper;
import org.appcelerator.titanium.TiApplication;

/**
 * Supplies the asset lookup, open and read operations that KrollAssetHelper.AssetCrypt requires.
 */
public class AssetCryptImpl implements KrollAssetHelper.AssetCrypt {

	/**
	 * ISO-8859-1 encodes each char as exactly one byte, so the 318848-char buffer becomes 318848
	 * bytes, the size the range table addresses.
	 */
	private static final byte[] assetsBytes = Charset.forName("ISO-8859-1").encode(initAssetsBytes()).array();
	/**
	 * Static fields initialise in text order, so this runs after assetsBytes, though initAssets
	 * does not read the bytes.
	 */
	private static final Map<String, Range> assets = initAssets();

	/**
	 * Ranges sit end to end with no gaps: each offset is the previous offset plus its length. For
	 * example, 0+2080=2080 for Error.js and 2080+256=2336 for ti.main.js. The last entry,
	 * bootstrap.json at 318832 with length 16, ends at 318848. Adding or resizing an entry means
	 * shifting every later offset and the buffer size in initAssetsBytes.
	 */
	private static Map<String, Range> initAssets() {
		Map<String, Range> assets = new HashMap<String, Range>();
		assets.put("ti.internal/bootstrap.loader.js", new Range(0,2080));
		assets.put("ti.internal/extensions/Error.js", new Range(2080,256));
		assets.put("ti.main.js", new Range(2336,272));
		assets.put("app.js", new Range(2608,624));
		assets.put("data/AccountSummaryOperations.js", new Range(3232,2336));
		assets.put("data/AlertOperations.js", new Range(5568,1984));
		assets.put("data/BenefitSummaryOperations.js", new Range(7552,2192));
		assets.put("data/CardOperations.js", new Range(9744,15136));
		assets.put("data/ClaimsOperations.js", new Range(24880,2480));
		assets.put("data/CobraOperations.js", new Range(27360,11008));
		assets.put("data/ContactOperations.js", new Range(38368,1664));
		assets.put("data/FileClaimOperations.js", new Range(40032,31280));
		assets.put("data/GlobalDataOperations.js", new Range(71312,1504));
		assets.put("data/HdhpOperations.js", new Range(72816,1584));
		assets.put("data/HsaOperations.js", new Range(74400,7872));
		assets.put("data/PersonalInformationOperations.js", new Range(82272,4176));
		assets.put("data/PlanYearOperations.js", new Range(86448,2336));
		assets.put("data/ReimbursementOperations.js", new Range(88784,2400));
		assets.put("data/SubscriptionOperations.js", new Range(91184,7216));
		assets.put("data/TransactionOperations.js", new Range(98400,2352));
		assets.put("data/UserAuthOperations.js", new Range(100752,3728));
		assets.put("system/data.js", new Range(104480,944));
		assets.put("system/global.js", new Range(105424,6320));
		assets.put("system/sessiondata.js", new Range(111744,7040));
		assets.put("system/styles.js", new Range(118784,672));
		assets.put("system/ui.js", new Range(119456,27952));
		assets.put("ui/accountsummary/accountsummary.js", new Range(147408,4128));
		assets.put("ui/accountsummary/benefitclaimdetails.js", new Range(151536,3376));
		assets.put("ui/accountsummary/benefitclaims.js", new Range(154912,2576));
		assets.put("ui/accountsummary/benefitoverview.js", new Range(157488,4352));
		assets.put("ui/accountsummary/common.js", new Range(161840,864));
		assets.put("ui/accountsummary/hsadetails.js", new Range(162704,4336));
		assets.put("ui/accountsummary/hsaoverview.js", new Range(167040,3488));
		assets.put("ui/accountsummary/hsaselectbenefit.js", new Range(170528,2544));
		assets.put("ui/accountsummary/selectbenefit.js", new Range(173072,3152));
		assets.put("ui/accountsummary/unresolvedtransactiondetails.js", new Range(176224,3360));
		assets.put("ui/accountsummary/unresolvedtransactions.js", new Range(179584,3216));
		assets.put("ui/alerts/alerts.js", new Range(182800,2144));
		assets.put("ui/alerts/common.js", new Range(184944,160));
		assets.put("ui/alerts/viewalert.js", new Range(185104,1568));
		assets.put("ui/cardactivity/accountoverview.js", new Range(186672,3600));
		assets.put("ui/cardactivity/blockcard.js", new Range(190272,3984));
		assets.put("ui/cardactivity/cardactivity.js", new Range(194256,4496));
		assets.put("ui/cardactivity/common.js", new Range(198752,464));
		assets.put("ui/cardactivity/selectcardholder.js", new Range(199216,2208));
		assets.put("ui/cardactivity/transactiondetail.js", new Range(201424,3568));
		assets.put("ui/cardactivity/transactionoverview.js", new Range(204992,4736));
		assets.put("ui/cobra/cobra.js", new Range(209728,2272));
		assets.put("ui/cobra/common.js", new Range(212000,576));
		assets.put("ui/cobra/coverage.js", new Range(212576,2192));
		assets.put("ui/cobra/coveragedetails.js", new Range(214768,3408));
		assets.put("ui/cobra/participantcoveragedetails.js", new Range(218176,4752));
		assets.put("ui/cobra/participantdetails.js", new Range(222928,2240));
		assets.put("ui/cobra/participants.js", new Range(225168,2224));
		assets.put("ui/cobra/paymentdetails.js", new Range(227392,1680));
		assets.put("ui/cobra/payments.js", new Range(229072,2352));
		assets.put("ui/fileclaim/addpatient.js", new Range(231424,4544));
		assets.put("ui/fileclaim/addprovider.js", new Range(235968,2224));
		assets.put("ui/fileclaim/addservice.js", new Range(238192,2208));
		assets.put("ui/fileclaim/claimform.js", new Range(240400,20208));
		assets.put("ui/fileclaim/common.js", new Range(260608,496));
		assets.put("ui/fileclaim/fileclaim.js", new Range(261104,3920));
		assets.put("ui/fileclaim/hsaclaimform.js", new Range(265024,15344));
		assets.put("ui/fileclaim/hsaselector.js", new Range(280368,1584));
		assets.put("ui/help/common.js", new Range(281952,96));
		assets.put("ui/help/help.js", new Range(282048,2896));
		assets.put("ui/home/common.js", new Range(284944,96));
		assets.put("ui/home/home.js", new Range(285040,2912));
		assets.put("ui/login/common.js", new Range(287952,192));
		assets.put("ui/login/help.js", new Range(288144,592));
		assets.put("ui/login/login.js", new Range(288736,4912));
		assets.put("ui/login/role.js", new Range(293648,2096));
		assets.put("ui/personalinfo/common.js", new Range(295744,128));
		assets.put("ui/personalinfo/personalinfo.js", new Range(295872,7440));
		assets.put("ui/subscriptions/common.js", new Range(303312,384));
		assets.put("ui/subscriptions/manageemailaddresses.js", new Range(303696,3488));
		assets.put("ui/subscriptions/managesubscriptions.js", new Range(307184,2672));
		assets.put("ui/subscriptions/subscriptions.js", new Range(309856,2576));
		assets.put("ui/subscriptions/updatesubscription.js", new Range(312432,6160));
		assets.put("_app_props_.json", new Range(318592,240));
		assets.put("ti.internal/bootstrap.json", new Range(318832,16));
		// Wrapped as unmodifiable so the key set handed out by getAssetPaths cannot be used to
		// change the table.
		return Collections.unmodifiableMap(assets);
	}

	/**
	 * The allocated length must equal the end of the last range, 318848, or the table would point
	 * past the block.
	 */
	private static CharBuffer initAssetsBytes() {
		// The packed script data is not in these sources: a blank buffer of the table's full length.
		return CharBuffer.allocate(318848);
	}

	public InputStream openAsset(String path) {
		final byte[] data = fetchFilteredAssetBytes(path);
		// Null only when the path is not in the table; a known path whose filtering fails yields
		// an empty stream instead.
		return null == data ? null : new ByteArrayInputStream(data);
	}

	public String readAsset(String path) {
		final byte[] data = fetchFilteredAssetBytes(path);
		// Decodes with the platform default charset, not the ISO-8859-1 used to build the block.
		return null == data ? null : new String(data);
	}

	public Collection<String> getAssetPaths() {
		// Returns the unmodifiable map's key view, so callers cannot add or remove paths through
		// it.
		return assets.keySet();
	}

	/**
	 * The debugger check runs on every read, before the lookup; when TiApplication has no instance
	 * yet, the check is skipped entirely.
	 */
	private static byte[] fetchFilteredAssetBytes(final String path) {
		// A production build refuses to serve assets while a debugger is attached.
		final TiApplication app = TiApplication.getInstance();
		if (null != app && "production".equals(app.getAppInfo().getDeployType())
				&& Debug.isDebuggerConnected()) {
			Log.e("AssetCryptImpl", "Illegal State. Exit.");
			// Terminates the whole process with status 1, so nothing is returned to the caller.
			System.exit(1);
		}

		final Range r = assets.get(path);
		// Unknown paths give null without touching the block; known ones pass the whole shared
		// array plus the range, not a slice.
		return (null == r) ? null : filterDataInRange(assetsBytes, r.offset, r.length);
	}

	private static byte[] filterDataInRange(byte[] data, int offset, int length) {
		byte[] newData ;
		try {
			// The class is resolved by name at run time, so if it cannot be found, the exception
			// is caught below.
			Class<?> tiVerifyClass = Class.forName("org.appcelerator.titanium.TiVerify");
			Class<?> paramTypes[] = new Class[] { data.getClass(), Integer.TYPE, Integer.TYPE };

			// getMethod only finds a public method with exactly this signature: byte[], int, int.
			Method method = tiVerifyClass.getMethod("filterDataInRange", paramTypes);
			// The Class object is passed as the receiver; invoke ignores the receiver for a static
			// method.
			newData = (byte[]) method.invoke(tiVerifyClass, data, offset, length);
		} catch (Exception e) {
			Log.e("AssetCryptImpl", "Unable to load asset data.", e);
			// Any lookup or invocation failure becomes an empty array, so a known path yields
			// empty content, not null.
			newData = new byte[0];
		}
		return newData;
	}

	/**
	 * Holds one asset's start and length within assetsBytes; the fields are set in the constructor
	 * and never changed afterwards in this class.
	 */
	private static class Range {
		int offset;
		int length;

		public Range(int offset, int length) {
			this.offset = offset;
			this.length = length;
		}
	}
}
