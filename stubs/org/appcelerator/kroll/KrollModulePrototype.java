// Stand-in of the host framework (Titanium's Kroll layer): what this module calls, nothing more.
package org.appcelerator.kroll;

import org.appcelerator.kroll.runtime.rhino.Proxy;

/** The generic module prototype, which each module's prototype chains to. */
public class KrollModulePrototype extends Proxy
{
	private static final KrollModulePrototype proxyPrototype = new KrollModulePrototype();

	public static KrollModulePrototype getProxyPrototype()
	{
		return proxyPrototype;
	}

	protected KrollProxySupport createProxy(String creationUrl, Object[] args)
	{
		return KrollProxy.createProxy(KrollModule.class, getRhinoObject(), args, creationUrl);
	}

	public String getClassName()
	{
		return "KrollModule";
	}
}
