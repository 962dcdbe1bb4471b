// Stand-in of the host framework (Titanium): what this module calls, nothing more.
package org.appcelerator.titanium.util;

public class TiConvert
{
	public static String toString(Object value)
	{
		return value == null ? null : value.toString();
	}
}
