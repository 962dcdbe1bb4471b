// Stand-in of the host framework (Titanium's Kroll layer): what this module calls, nothing more.
package org.appcelerator.kroll;

import java.util.Map;

import org.appcelerator.kroll.runtime.rhino.TypeConverter;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.Scriptable;

/** A Java proxy: keeps the properties of its creation dict. */
public class KrollProxy implements KrollProxySupport
{
	protected final KrollDict properties = new KrollDict(null);

	/** Makes the Java proxy of cls for a script object and hands it args[0] as its creation dict. */
	@SuppressWarnings("unchecked")
	public static KrollProxy createProxy(Class<? extends KrollProxy> cls, Scriptable rhinoObject, Object[] args,
		String creationUrl)
	{
		try {
			KrollProxy proxy = cls.getConstructor().newInstance();
			Object options = args.length > 0 ? TypeConverter.jsObjectToJavaObject(args[0], rhinoObject) : null;
			proxy.handleCreationDict(new KrollDict((Map<String, Object>) options));
			return proxy;
		} catch (ReflectiveOperationException e) {
			throw Context.throwAsScriptRuntimeEx(e);
		}
	}

	public void handleCreationDict(KrollDict options)
	{
		properties.putAll(options);
	}

	public boolean hasProperty(String name)
	{
		return properties.containsKey(name);
	}

	public Object getProperty(String name)
	{
		return properties.get(name);
	}
}
