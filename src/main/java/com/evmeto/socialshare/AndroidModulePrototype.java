/*
 * Binds AndroidModule to the Rhino JavaScript runtime. It maps script names to numeric ids, and on
 * each call or property access it walks the prototype chain to the nearest AndroidModulePrototype,
 * converts the arguments and forwards them to the AndroidModule proxy. The first instance of
 * exactly this class is kept in a static field and acts as the shared prototype that later
 * instances return from getPrototype, until dispose clears it. Method ids cover constructor,
 * share, example and createExample, while instance ids cover exampleProp and the lazily bound
 * Example constructor.
 */
package com.evmeto.socialshare;

import java.util.HashMap;

import org.appcelerator.kroll.KrollModulePrototype;
import org.appcelerator.kroll.KrollProxy;
import org.appcelerator.kroll.KrollProxySupport;
import org.appcelerator.kroll.common.Log;
import org.appcelerator.kroll.runtime.rhino.KrollBindings;
import org.appcelerator.kroll.runtime.rhino.KrollGeneratedBindings;
import org.appcelerator.kroll.runtime.rhino.Proxy;
import org.appcelerator.kroll.runtime.rhino.ProxyFactory;
import org.appcelerator.kroll.runtime.rhino.RhinoRuntime;
import org.appcelerator.kroll.runtime.rhino.TypeConverter;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.IdFunctionObject;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.Undefined;

public class AndroidModulePrototype extends KrollModulePrototype {
    private static final String TAG = "AndroidModulePrototype";

    /**
     * Holds the shared prototype instance. It is set once by the constructor and reset to null by
     * dispose, so the next instance of this class becomes the shared one.
     */
    private static AndroidModulePrototype androidModulePrototype;
    public static AndroidModulePrototype getProxyPrototype() { return androidModulePrototype; }
    public static void dispose() {
        Log.d(TAG, "dispose()", "DEBUG_MODE");
        androidModulePrototype = null;
    }

    /**
     * Caches the binding for the Example constructor. getInstanceIdValue fills it on first read,
     * and setInstanceIdValue replaces it when a Proxy is assigned.
     */
    private Object API_Example = null;

    public AndroidModulePrototype() {
        super();
        // Only an instance of exactly this class, not a subclass, can become the shared prototype,
        // and only when none is held yet.
        if (androidModulePrototype == null && getClass().equals(AndroidModulePrototype.class)) {
            androidModulePrototype = this;
            KrollGeneratedBindings.registerUsedPrototypeClass(getClass());
        }

        isModule = true;
    }

    @Override
    public Scriptable getPrototype() {
        // The shared instance chains up to the generic module prototype, and every other instance
        // chains to the shared one, which forms a two-level chain.
        if (this == androidModulePrototype) {
            return KrollModulePrototype.getProxyPrototype();
        }
        return androidModulePrototype;
    }

    protected Class<? extends Proxy> getParent() {
        return KrollModulePrototype.class;
    }

    protected KrollProxySupport createProxy(String creationUrl, Object[] args) {
        return KrollProxy.createProxy(AndroidModule.class, getRhinoObject(), args, creationUrl);
    }

    /**
     * The first script argument is optional; with no arguments, share receives null.
     */
    public void share(Context context, Scriptable thisObj, Object[] args) {
        Log.d(TAG, "share()", "DEBUG_MODE");
        try {
            AndroidModule proxy = (AndroidModule) ((Proxy) thisObj).getProxy();
            HashMap parg0 = null;
            if (args.length > 0) {
                // The script object is converted to a Java map before the proxy is called; the
                // HashMap cast assumes the converter returns one.
                parg0 = (HashMap) TypeConverter.jsObjectToJavaObject(args[0], thisObj);
            }

            proxy.share(parg0);
        } catch (Throwable throwable) {
            // Any Java failure, including a bad cast, is rethrown as a script runtime exception,
            // so script code sees an error instead of the app crashing.
            Context.throwAsScriptRuntimeEx(throwable);
        }
    }

    public Object example(Context context, Scriptable thisObj, Object[] args) {
        Log.d(TAG, "example()", "DEBUG_MODE");
        Object ret = Undefined.instance;
        try {
            AndroidModule proxy = (AndroidModule) ((Proxy) thisObj).getProxy();
            ret = proxy.example();
        } catch (Throwable throwable) {
            Context.throwAsScriptRuntimeEx(throwable);
        }
        return ret;
    }



    public String getter_exampleProp() {
        Log.d(TAG, "get exampleProp", "DEBUG_MODE");
        AndroidModule proxy = (AndroidModule) getProxy();
        return proxy.getExampleProp();
    }

    public void setter_exampleProp(Object value) {
        Log.d(TAG, "set exampleProp", "DEBUG_MODE");
        AndroidModule proxy = (AndroidModule) getProxy();
        // The script value is converted to a Java string before it reaches the proxy setter.
        String parg0 = TypeConverter.jsObjectToJavaString(value, this);
        proxy.setExampleProp(parg0);
    }


    private static final String CLASS_TAG = "AndroidModule";

    protected int getMaxPrototypeId() {
        return MAX_PROTOTYPE_ID;
    }

    /**
     * Prototype ids run from 1 to 4, and MAX_PROTOTYPE_ID must equal the highest one so that Rhino
     * allocates a slot for each.
     */
    private static final int Id_constructor = 1,
								Id_share = 2,
								Id_example = 3,
								Id_createExample = 4;
    public static final int MAX_PROTOTYPE_ID = 4;

    protected int findPrototypeId(String s) {
        int id = 0;  
        String candidate="";
        // The name length picks the single candidate, and the equality check below confirms it:
        // "share" gives Id_share, while "shore" also has length 5 but fails the check and yields
        // 0, meaning not found.
        switch (s.length()) {
            case 5:
                candidate="share";
                id=Id_share; break;
            case 7:
                candidate="example";
                id=Id_example; break;
            case 11:
                candidate="constructor";
                id=Id_constructor; break;
            case 13:
                candidate="createExample";
                id=Id_createExample; break;
        }
        // candidate is never null and candidate!=s is only a cheap identity shortcut. The equals
        // call decides.
        if (candidate!=null && candidate!=s && !candidate.equals(s)) id = 0;
        return id;  
	}

    protected void initPrototypeId(int id) {
        // The arity is the declared parameter count that Rhino reports as the function's length.
        // Ids this class does not define go to the parent.
        int arity = 0;
        String name = null;
        switch(id) {
            case Id_constructor:
                arity = 0;
                name = "constructor";
                break;
            case Id_share:
                arity = 1;
                name = "share";
                break;
            case Id_example:
                arity = 0;
                name = "example";
                break;
            case Id_createExample:
                arity = 1;
                name = "createExample";
                break;
            default:
                super.initPrototypeId(id);
                return;
        }
        initPrototypeMethod(CLASS_TAG, id, name, arity);
    }

    public Object execIdCall(IdFunctionObject f, Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
        // Functions tagged for another class are handled by the parent implementation.
        if (!f.hasTag(CLASS_TAG)) return super.execIdCall(f, cx, scope, thisObj, args);
        // The receiver may be an object that only inherits from this prototype, so the chain is
        // walked up to the nearest AndroidModulePrototype, whose proxy then serves the call.
        while(thisObj != null && !(thisObj instanceof AndroidModulePrototype) ) 
		    thisObj = thisObj.getPrototype();
        int id = f.methodId();
        switch(id) {
            case Id_constructor:
                return jsConstructor(scope, args);
            case Id_share:
                share(cx, thisObj, args);
                return Undefined.instance;
            case Id_example:
                return example(cx, thisObj, args);
            case Id_createExample:
                // createExample builds a new ExampleProxy from the script arguments rather than
                // calling into AndroidModule.
                return ProxyFactory.createRhinoProxy(cx, scope, "com.evmeto.socialshare.ExampleProxy", args);
            default:
                throw new IllegalArgumentException(String.valueOf(id));
        }
    }

    protected int getMaxInstanceId() {
        return MAX_INSTANCE_ID;
    }

    /**
     * Instance ids are numbered separately from prototype ids, so Id_exampleProp sharing the value
     * 1 with Id_constructor causes no clash.
     */
    private static final int Id_exampleProp = 1,
								Id_Example = 2;
    public static final int MAX_INSTANCE_ID = 2;

    /**
     * The lookup uses the same length-then-equals scheme: length 7 checks "Example" and length 11
     * checks "exampleProp".
     */
    protected int findInstanceIdInfo(String s) {
        int id = 0;  
        String candidate="";
        switch (s.length()) {
            case 7:
                candidate="Example";
                id=Id_Example; break;
            case 11:
                candidate="exampleProp";
                id=Id_exampleProp; break;
        }
        if (candidate!=null && candidate!=s && !candidate.equals(s)) id = 0;
        // Zero means the name is not an instance property here, so it is returned before the
        // attributes are packed in.
        if (id == 0) return id;  

        // PERMANENT is the attribute mask passed with every instance id here.
        return instanceIdInfo(PERMANENT, id);
    }

    protected String getInstanceIdName(int id) {
        switch(id) {
            case Id_exampleProp: return "exampleProp";
            case Id_Example: return "Example";
            default: throw new IllegalArgumentException(String.valueOf(id));
        }
    }

    protected Object getInstanceIdValue(int id, Scriptable start) {
        AndroidModulePrototype proxy = this;
        while(start != null && !(start instanceof AndroidModulePrototype) ) 
            start = start.getPrototype();
        // If no AndroidModulePrototype is found in the chain, the values are read from this
        // instance.
        if (start instanceof AndroidModulePrototype) proxy = ((AndroidModulePrototype)start);
        switch(id) {
            case Id_exampleProp:
                return proxy.getter_exampleProp();
            case Id_Example:
                // The binding is looked up on first access and then reused from the cache on that
                // proxy.
                if (proxy.API_Example == null) {
                    Context context = Context.getCurrentContext();
                    Scriptable scope = RhinoRuntime.getGlobalScope();
                    proxy.API_Example = KrollBindings.getProxyBinding(context, scope, "com.evmeto.socialshare.ExampleProxy", ExampleProxyPrototype.class);
                }
                return proxy.API_Example;
            default: throw new IllegalArgumentException(String.valueOf(id));
        }
    }

    protected void setInstanceIdValue(int id, Scriptable start, Object value) {
		Scriptable target = start;
        AndroidModulePrototype proxy = this;
        while(start != null && !(start instanceof AndroidModulePrototype) ) 
            start = start.getPrototype();
        if (start instanceof AndroidModulePrototype) proxy = ((AndroidModulePrototype)start);
        switch(id) {
            case Id_exampleProp:
                proxy.setter_exampleProp(value);
                break;
            case Id_Example:
                // Assigning a Proxy replaces the cached binding. Any other value is defined as a
                // plain "Example" property on the original target object with no attributes, and
                // the cache is left alone.
                if (value instanceof Proxy) {
                    proxy.API_Example = value;
                    break; 
                }		
                defineProperty(target, "Example", value, EMPTY);
                break;
            default: throw new IllegalArgumentException(String.valueOf(id));
        }
    }
	public String getClassName() { return CLASS_TAG; }
}
