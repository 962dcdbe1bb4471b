package com.evmeto.socialshare;

import org.appcelerator.kroll.KrollProxy;
import org.appcelerator.kroll.KrollProxySupport;
import org.appcelerator.kroll.common.Log;
import org.appcelerator.kroll.runtime.rhino.KrollGeneratedBindings;
import org.appcelerator.kroll.runtime.rhino.Proxy;
import org.mozilla.javascript.Scriptable;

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

    protected KrollProxySupport createProxy(String creationUrl, Object[] args) {
        return KrollProxy.createProxy(ExampleProxy.class, getRhinoObject(), args, creationUrl);
    }

    private static final String CLASS_TAG = "Example";

	public String getClassName() { return CLASS_TAG; }
}
