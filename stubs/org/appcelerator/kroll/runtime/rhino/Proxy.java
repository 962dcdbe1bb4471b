// Stand-in of the host framework (Titanium's Kroll layer on Rhino): what this module calls, nothing more.
package org.appcelerator.kroll.runtime.rhino;

import org.appcelerator.kroll.KrollProxySupport;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.IdScriptableObject;
import org.mozilla.javascript.Scriptable;

/** A script object with its Java proxy; the base of the prototypes. */
public abstract class Proxy extends IdScriptableObject
{
	protected boolean isModule;
	private KrollProxySupport proxy;

	public KrollProxySupport getProxy()
	{
		return proxy;
	}

	public Scriptable getRhinoObject()
	{
		return this;
	}

	protected int getMaxPrototypeId()
	{
		return 0;
	}

	protected abstract KrollProxySupport createProxy(String creationUrl, Object[] args);

	/** A new script object of this prototype's class, with the Java proxy that createProxy makes. */
	public Scriptable jsConstructor(Scriptable scope, Object[] args)
	{
		try {
			Proxy object = getClass().getConstructor().newInstance();
			object.setParentScope(scope);
			object.proxy = object.createProxy(null, args);
			return object;
		} catch (ReflectiveOperationException e) {
			throw Context.throwAsScriptRuntimeEx(e);
		}
	}

	// Rhino reads and writes instance ids on the object that holds them; the prototypes take that object as start.
	@Override
	protected Object getInstanceIdValue(int id)
	{
		return getInstanceIdValue(id, this);
	}

	protected Object getInstanceIdValue(int id, Scriptable start)
	{
		return super.getInstanceIdValue(id);
	}

	@Override
	protected void setInstanceIdValue(int id, Object value)
	{
		setInstanceIdValue(id, this, value);
	}

	protected void setInstanceIdValue(int id, Scriptable start, Object value)
	{
		super.setInstanceIdValue(id, value);
	}

	/**
	 * A plain property under an instance id's name goes to a slot of its own, which get reads first;
	 * Rhino's put would hand it back to the instance id.
	 */
	@Override
	public void defineProperty(String name, Object value, int attributes)
	{
		int info = findInstanceIdInfo(name);
		if (info == 0) {
			super.defineProperty(name, value, attributes);
			return;
		}
		defineProperty(name, () -> value, null, info >>> 16);
	}
}
