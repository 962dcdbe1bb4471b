// Stand-in of the host framework (Titanium's Kroll layer on Rhino): what this module calls, nothing more.
package org.appcelerator.kroll.runtime.rhino;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.Scriptable;

public class ProxyFactory
{
	/** The script object of a new Java proxy of the named class, made through the class's Prototype. */
	public static Object createRhinoProxy(Context context, Scriptable scope, String name, Object[] args)
	{
		try {
			return KrollBindings.getPrototype(Class.forName(name + "Prototype"), scope).jsConstructor(scope, args);
		} catch (ClassNotFoundException e) {
			throw Context.throwAsScriptRuntimeEx(e);
		}
	}
}
