/*
 * Supplies fixed application metadata to the Titanium runtime through the ITiAppInfo interface;
 * every getter returns a hard-coded constant, so no configuration is read and no state is kept
 * between calls.
 */
package com.mirato.myrsc;

public final class MyrscAppInfo
	implements org.appcelerator.titanium.ITiAppInfo
{
	private static final String LCAT = "AppInfo";

	/**
	 * The application argument is neither stored nor read, so construction has no side effects.
	 */
	public MyrscAppInfo(org.appcelerator.titanium.TiApplication app)
	{
	}

	@Override
	public String getDeployType() {
		return "production";
	}

	@Override
	public String getId() {
		return "com.mirato.myrsc";
	}

	@Override
	public String getName() {
		return "MyRSC";
	}

	@Override
	public String getVersion() {
		return "1.5.2";
	}

	@Override
	public String getPublisher() {
		return "Sample Works LLC";
	}

	@Override
	public String getUrl() {
		return "http://www.publisher.example";
	}

	@Override
	public String getCopyright() {
		return "Copyright © 2016 Sample Works LLC";
	}

	@Override
	public String getDescription() {
		return "MyRSC Mobile";
	}

	@Override
	public String getIcon() {
		return "appicon.png";
	}

	@Override
	public boolean isAnalyticsEnabled() {
		return false;
	}

	@Override
	public String getGUID() {
		return "YOUR_APP_GUID";
	}

	@Override
	public boolean isFullscreen() {
		return false;
	}

	@Override
	public String getBuildType() {
		return "";
	}
}
