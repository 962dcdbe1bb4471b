// Stand-in of the host framework (Titanium's Kroll layer on Rhino): what this module calls, nothing more.
package org.appcelerator.kroll.runtime.rhino;

import org.appcelerator.kroll.KrollExternalModule;
import org.appcelerator.titanium.proxy.TiViewProxy;
import org.appcelerator.titanium.view.TiCompositeLayout;
import org.appcelerator.titanium.view.TiUIView;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.LambdaFunction;
import org.mozilla.javascript.ScriptRuntime;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;
import org.mozilla.javascript.Undefined;

/** Runs an app script in a global scope with require(id), print(value) and show(view), the app's window. */
public class RhinoRuntime
{
	private static ScriptableObject globalScope;

	public static Scriptable getGlobalScope()
	{
		return globalScope;
	}

	/** Runs source as an app script and gives its value; when it ends, the prototypes in use are disposed. */
	public static Object run(String source, String name)
	{
		Context context = Context.enter();
		try {
			context.setOptimizationLevel(-1);
			globalScope = context.initStandardObjects();
			globalScope.defineProperty("require", new LambdaFunction(globalScope, "require", 1, RhinoRuntime::require), 0);
			globalScope.defineProperty("print", new LambdaFunction(globalScope, "print", 1, RhinoRuntime::print), 0);
			globalScope.defineProperty("show", new LambdaFunction(globalScope, "show", 1, RhinoRuntime::show), 0);
			return context.evaluateString(globalScope, source, name, 1, null);
		} finally {
			Context.exit();
			KrollGeneratedBindings.dispose();
		}
	}

	/** A module's library is lib<id>.so and its bootstrap <id>.AndroidBootstrap, which adds its binding. */
	private static Object require(Context context, Scriptable scope, Scriptable thisObj, Object[] args)
	{
		String id = Context.toString(args.length > 0 ? args[0] : Undefined.instance);
		if (KrollBindings.getBinding(id) == null) {
			try {
				System.loadLibrary(id);
				Class<?> bootstrap = Class.forName(id + ".AndroidBootstrap");
				((KrollExternalModule) bootstrap.getConstructor().newInstance()).bootstrap();
			} catch (ReflectiveOperationException | LinkageError e) {
				throw Context.reportRuntimeError("Requested module not found: " + id + " (" + e + ")");
			}
		}
		return KrollBindings.getPrototype(KrollBindings.getBinding(id), globalScope)
			.jsConstructor(globalScope, ScriptRuntime.emptyArgs);
	}

	private static Object print(Context context, Scriptable scope, Scriptable thisObj, Object[] args)
	{
		System.out.println(Context.toString(args.length > 0 ? args[0] : Undefined.instance));
		return Undefined.instance;
	}

	/** The window: a view proxy's view, made on first show, becomes the current activity's content. */
	private static Object show(Context context, Scriptable scope, Scriptable thisObj, Object[] args)
	{
		TiViewProxy proxy = (TiViewProxy) ((Proxy) args[0]).getProxy();
		TiUIView view = proxy.getOrCreateView();
		proxy.getActivity().setContentView(view.getNativeView(), view.getLayoutParams());
		System.out.println("window shows " + ((TiCompositeLayout) view.getNativeView()).getArrangement()
			+ " autoFillsWidth=" + view.getLayoutParams().autoFillsWidth
			+ " autoFillsHeight=" + view.getLayoutParams().autoFillsHeight);
		return Undefined.instance;
	}
}
