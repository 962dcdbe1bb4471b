// Stand-in of the host framework (Titanium's Kroll layer on Rhino): what this module calls, nothing more.
package org.appcelerator.kroll.runtime.rhino;

import java.util.LinkedHashSet;
import java.util.Set;

/** The prototype classes in use; when a run ends each one's static dispose() is called. */
public class KrollGeneratedBindings
{
	private static final Set<Class<?>> used = new LinkedHashSet<>();

	public static void registerUsedPrototypeClass(Class<?> prototypeClass)
	{
		used.add(prototypeClass);
	}

	public static void dispose()
	{
		try {
			for (Class<?> prototypeClass : used) {
				prototypeClass.getMethod("dispose").invoke(null);
			}
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
		used.clear();
	}
}
