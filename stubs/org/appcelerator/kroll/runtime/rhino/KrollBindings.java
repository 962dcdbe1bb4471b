// Stand-in of the host framework (Titanium's Kroll layer on Rhino): what this module calls, nothing more.
package org.appcelerator.kroll.runtime.rhino;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.Scriptable;

/** The module bindings that native bootstraps add for require, and the proxy bindings. */
public class KrollBindings
{
	private static final Map<String, Class<? extends Proxy>> bindings = new HashMap<>();

	/** Called by a module's native bootstrap. */
	public static void addBinding(String id, Class<? extends Proxy> prototypeClass)
	{
		bindings.put(id, prototypeClass);
	}

	static Class<? extends Proxy> getBinding(String id)
	{
		return bindings.get(id);
	}

	public static Object getProxyBinding(Context context, Scriptable scope, String name,
		Class<? extends Proxy> prototypeClass)
	{
		return getPrototype(prototypeClass, scope);
	}

	/** The class's shared prototype, made with its prototype ids on first use. */
	static Proxy getPrototype(Class<?> prototypeClass, Scriptable scope)
	{
		try {
			Method shared = prototypeClass.getMethod("getProxyPrototype");
			if (shared.invoke(null) == null) {
				Proxy prototype = (Proxy) prototypeClass.getConstructor().newInstance();
				prototype.setParentScope(scope);
				if (prototype.getMaxPrototypeId() > 0) {
					prototype.activatePrototypeMap(prototype.getMaxPrototypeId());
				}
			}
			return (Proxy) shared.invoke(null);
		} catch (ReflectiveOperationException e) {
			throw Context.throwAsScriptRuntimeEx(e);
		}
	}
}
