// Stand-in of the host framework (Titanium's Kroll layer on Rhino): what this module calls, nothing more.
package org.appcelerator.kroll.runtime.rhino;

import java.util.HashMap;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.NativeObject;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.Undefined;

public class TypeConverter
{
	/** A script object becomes a HashMap of its properties, any other value its Java form. */
	public static Object jsObjectToJavaObject(Object value, Scriptable scope)
	{
		if (value instanceof NativeObject) {
			NativeObject object = (NativeObject) value;
			HashMap<String, Object> map = new HashMap<>();
			for (Object id : object.getIds()) {
				map.put(id.toString(), jsObjectToJavaObject(object.get(id), scope));
			}
			return map;
		}
		return value == Undefined.instance ? null : Context.jsToJava(value, Object.class);
	}

	public static String jsObjectToJavaString(Object value, Scriptable scope)
	{
		return Context.toString(value);
	}
}
