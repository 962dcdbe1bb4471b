// Stand-in of the host framework (Titanium): what this module calls, nothing more.
package org.appcelerator.titanium;

import android.app.Activity;

/** The app, and the activity in front. */
public class TiApplication
{
	private static final TiApplication instance = new TiApplication();
	private Activity currentActivity;

	public static TiApplication getInstance()
	{
		return instance;
	}

	public Activity getCurrentActivity()
	{
		return currentActivity;
	}

	public void setCurrentActivity(Activity activity)
	{
		currentActivity = activity;
	}
}
