/*
 * Exposes ExampleProxy to script on Rhino: one shared prototype object carries the printMessage
 * function and the message property, and every other script object of this class chains to it.
 * Script calls reach execIdCall, which finds the ExampleProxyPrototype on the receiver's chain and
 * forwards to printMessage. Reads and writes of message go through the instance-id hooks to
 * getter_message and setter_message. Both of these forward to the ExampleProxy that createProxy
 * built for that object. The shared instance lives until dispose clears it, which
 * KrollGeneratedBindings calls when a script run ends.
 */
package com.evmeto.socialshare;

import org.appcelerator.kroll.KrollProxy;
import org.appcelerator.kroll.KrollProxySupport;
import org.appcelerator.kroll.common.Log;
import org.appcelerator.kroll.runtime.rhino.KrollGeneratedBindings;
import org.appcelerator.kroll.runtime.rhino.Proxy;
import org.appcelerator.kroll.runtime.rhino.TypeConverter;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.IdFunctionObject;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.Undefined;

public class ExampleProxyPrototype extends Proxy {
    private static final String TAG = "ExampleProxyPrototype";

    /**
     * Only one shared instance is held. It is set by the first plain ExampleProxyPrototype
     * constructed, and dispose clears it so the next one takes its place.
     */
    private static ExampleProxyPrototype exampleProxyPrototype;
    public static ExampleProxyPrototype getProxyPrototype() { return exampleProxyPrototype; }
    public static void dispose() {
        Log.d(TAG, "dispose()", "DEBUG_MODE");
        exampleProxyPrototype = null;
    }

    /**
     * Only an exact ExampleProxyPrototype, not a subclass, can become the shared instance.
     * Registering the class makes the end of a run call dispose, so the next run builds a fresh
     * prototype in its own scope.
     */
    public ExampleProxyPrototype() {
        super();
        if (exampleProxyPrototype == null && getClass().equals(ExampleProxyPrototype.class)) {
            exampleProxyPrototype = this;
            KrollGeneratedBindings.registerUsedPrototypeClass(getClass());
        }
    }

    @Override
    public Scriptable getPrototype() {
        // Every instance but the shared one chains to it.
        if (this == exampleProxyPrototype) {
            return super.getPrototype();
        }
        return exampleProxyPrototype;
    }

    /**
     * Called for each new script object; KrollProxy.createProxy turns args[0], if there is one,
     * into the creation dict of the new ExampleProxy.
     */
    protected KrollProxySupport createProxy(String creationUrl, Object[] args) {
        return KrollProxy.createProxy(ExampleProxy.class, getRhinoObject(), args, creationUrl);
    }

    public void printMessage(Context context, Scriptable thisObj, Object[] args) {
        Log.d(TAG, "printMessage()", "DEBUG_MODE");
        try {
            // thisObj is the object that execIdCall found. A missing argument passes null, and any
            // Throwable here, such as a receiver whose proxy is not an ExampleProxy, is rethrown
            // as a script runtime error.
            ExampleProxy proxy = (ExampleProxy) ((Proxy) thisObj).getProxy();
            String parg0 = args.length > 0 ? TypeConverter.jsObjectToJavaString(args[0], thisObj) : null;
            proxy.printMessage(parg0);
        } catch (Throwable throwable) {
            Context.throwAsScriptRuntimeEx(throwable);
        }
    }

    public String getter_message() {
        Log.d(TAG, "get message", "DEBUG_MODE");
        // The Java proxy is the one jsConstructor set when it made this script object.
        ExampleProxy proxy = (ExampleProxy) getProxy();
        return proxy.getMessage();
    }

    public void setter_message(Object value) {
        Log.d(TAG, "set message", "DEBUG_MODE");
        ExampleProxy proxy = (ExampleProxy) getProxy();
        // The value goes through Context.toString, so a script number 5 is stored as the string
        // "5".
        proxy.setMessage(TypeConverter.jsObjectToJavaString(value, this));
    }

    private static final String CLASS_TAG = "Example";

    /**
     * Tells Rhino how many prototype ids to set up; KrollBindings.getPrototype activates the
     * prototype map only when this is above zero.
     */
    protected int getMaxPrototypeId() {
        return MAX_PROTOTYPE_ID;
    }

    private static final int Id_printMessage = 1;
    public static final int MAX_PROTOTYPE_ID = 1;

    /**
     * Returns 0 for any other name, which Rhino reads as no such prototype id.
     */
    protected int findPrototypeId(String s) {
        return s.equals("printMessage") ? Id_printMessage : 0;
    }

    protected void initPrototypeId(int id) {
        if (id != Id_printMessage) {
            super.initPrototypeId(id);
            return;
        }
        // Defines printMessage with arity 1, tagged with CLASS_TAG so execIdCall can tell its
        // calls apart from those of other classes' ids.
        initPrototypeMethod(CLASS_TAG, id, "printMessage", 1);
    }

    public Object execIdCall(IdFunctionObject f, Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
        if (!f.hasTag(CLASS_TAG)) return super.execIdCall(f, cx, scope, thisObj, args);
        // Walks up from the receiver to the first ExampleProxyPrototype; a script object made by
        // jsConstructor already is one, so the walk stops at once.
        while (thisObj != null && !(thisObj instanceof ExampleProxyPrototype))
            thisObj = thisObj.getPrototype();
        // Only printMessage is defined under this tag, so any other id is rejected; the call's
        // value seen by script is always undefined.
        if (f.methodId() != Id_printMessage) throw new IllegalArgumentException(String.valueOf(f.methodId()));
        printMessage(cx, thisObj, args);
        return Undefined.instance;
    }

    protected int getMaxInstanceId() {
        return MAX_INSTANCE_ID;
    }

    /**
     * Instance ids are numbered apart from prototype ids, so message and printMessage can both be
     * 1.
     */
    private static final int Id_message = 1;
    public static final int MAX_INSTANCE_ID = 1;

    /**
     * instanceIdInfo packs the attributes into the high 16 bits above the id, which
     * Proxy.defineProperty recovers with info >>> 16.
     */
    protected int findInstanceIdInfo(String s) {
        // PERMANENT is the attribute mask passed with every instance id, as in AndroidModulePrototype.
        return s.equals("message") ? instanceIdInfo(PERMANENT, Id_message) : 0;
    }

    protected String getInstanceIdName(int id) {
        if (id == Id_message) return "message";
        throw new IllegalArgumentException(String.valueOf(id));
    }

    /**
     * start, the object the read began on, is not used; the value comes from this object's
     * ExampleProxy.
     */
    protected Object getInstanceIdValue(int id, Scriptable start) {
        if (id == Id_message) return getter_message();
        throw new IllegalArgumentException(String.valueOf(id));
    }

    protected void setInstanceIdValue(int id, Scriptable start, Object value) {
        if (id != Id_message) throw new IllegalArgumentException(String.valueOf(id));
        setter_message(value);
    }

	/**
	 * Script sees Example as the class name, the same string that tags printMessage.
	 */
	public String getClassName() { return CLASS_TAG; }
}
