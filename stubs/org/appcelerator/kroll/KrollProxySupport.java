// Stand-in of the host framework (Titanium's Kroll layer): what this module calls, nothing more.
package org.appcelerator.kroll;

/** The Java side of a script object. */
public interface KrollProxySupport
{
}
