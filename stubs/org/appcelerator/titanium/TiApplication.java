// Stand-in for the Titanium runtime's Application: it keeps the running instance and the app's info.
package org.appcelerator.titanium;

import android.app.Application;

public class TiApplication extends Application
{
	private static TiApplication instance;

	/** Set by the app's own Application class. */
	protected ITiAppInfo appInfo;

	/** The running application, or null before there is one. */
	public static TiApplication getInstance()
	{
		return instance;
	}

	@Override
	public void onCreate()
	{
		super.onCreate();
		instance = this;
	}

	public ITiAppInfo getAppInfo()
	{
		return appInfo;
	}
}
