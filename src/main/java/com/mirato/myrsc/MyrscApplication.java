package com.mirato.myrsc;

/**
 * The app's Application class: gives the runtime the app's info, then its asset table. The info
 * comes first, since an asset read asks it for the deploy type.
 */
public final class MyrscApplication
	extends org.appcelerator.titanium.TiApplication
{
	@Override
	public void onCreate()
	{
		super.onCreate();
		appInfo = new MyrscAppInfo(this);
		// Registered only after appInfo exists, so an asset read can already ask it for the deploy
		// type.
		org.appcelerator.kroll.util.KrollAssetHelper.setAssetCrypt(new AssetCryptImpl());
	}
}
