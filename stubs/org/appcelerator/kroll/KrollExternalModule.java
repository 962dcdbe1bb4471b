// Stand-in of the host framework (Titanium's Kroll layer): what this module calls, nothing more.
package org.appcelerator.kroll;

/** A module's bootstrap, which the host calls when the module is first required. */
public interface KrollExternalModule
{
	void bootstrap();
}
