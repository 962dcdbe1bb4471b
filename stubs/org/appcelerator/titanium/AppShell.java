// Stand-in of the host framework (Titanium): the app shell, the start. Under Robolectric, which hosts code
// only inside a JUnit run, it runs an app script with a resumed activity in front, and prints each intent
// started, what the window shows and the log lines.
package org.appcelerator.titanium;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.appcelerator.kroll.runtime.rhino.RhinoRuntime;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AppShell
{
	/** args[0]: the app script; the setting share.apps: the apps installed, as package/activity,... */
	public static void main(String[] args)
	{
		System.setProperty("app.script", args[0]);
		Result result = new JUnitCore().run(AppShell.class);
		for (Failure failure : result.getFailures()) {
			System.err.println(failure.getMessage());
		}
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@Test
	public void start() throws Exception
	{
		ShadowLog.stream = System.out;
		String script = System.getProperty("app.script");
		open(System.getProperty("share.apps", ""));
		RhinoRuntime.run(new String(Files.readAllBytes(Paths.get(script)), "UTF-8"), script);
	}

	/** A resumed activity in front, on a device with the apps (package/activity,...) for ACTION_SEND text/plain. */
	public static Activity open(String apps)
	{
		Activity activity = Robolectric.buildActivity(ShellActivity.class).setup().get();
		TiApplication.getInstance().setCurrentActivity(activity);
		for (String app : apps.split(",")) {
			if (app.contains("/")) {
				ResolveInfo info = new ResolveInfo();
				info.activityInfo = new ActivityInfo();
				info.activityInfo.packageName = app.substring(0, app.indexOf('/'));
				info.activityInfo.name = app.substring(app.indexOf('/') + 1);
				shadowOf(activity.getPackageManager())
					.addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("text/plain"), info);
			}
		}
		return activity;
	}

	public static class ShellActivity extends Activity
	{
		@Override
		public void startActivity(Intent intent)
		{
			System.out.println("started " + describe(intent));
			super.startActivity(intent);
		}
	}

	private static String describe(Intent intent)
	{
		Intent inside = intent.getParcelableExtra(Intent.EXTRA_INTENT);
		return "action=" + intent.getAction() + " data=" + intent.getData() + " package=" + intent.getPackage()
			+ " text=" + intent.getStringExtra(Intent.EXTRA_TEXT)
			+ " title=" + intent.getCharSequenceExtra(Intent.EXTRA_TITLE)
			+ (inside == null ? "" : " {" + describe(inside) + "}");
	}
}
