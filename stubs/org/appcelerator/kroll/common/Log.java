// Stand-in of the host framework (Titanium's Kroll layer): what this module calls, nothing more.
package org.appcelerator.kroll.common;

/** Logging, handed on to android.util.Log. */
public class Log
{
	public static void d(String tag, String msg)
	{
		android.util.Log.d(tag, msg);
	}

	public static void d(String tag, String msg, String mode)
	{
		// Mode ignored; Titanium logs DEBUG_MODE lines only in debug mode.
		android.util.Log.d(tag, msg);
	}
}
