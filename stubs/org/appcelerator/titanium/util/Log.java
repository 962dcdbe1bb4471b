// Stand-in of the host framework (Titanium): what this module calls, nothing more.
package org.appcelerator.titanium.util;

/** Logging, as org.appcelerator.kroll.common.Log. */
public class Log extends org.appcelerator.kroll.common.Log
{
}
