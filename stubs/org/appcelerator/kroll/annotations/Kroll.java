// Stand-in of the host framework (Titanium's Kroll layer): what this module calls, nothing more.
package org.appcelerator.kroll.annotations;

/** Marks what a module shows to script; the prototypes are written from them. */
public @interface Kroll
{
	@interface module {}

	@interface method {}

	@interface getProperty {}

	@interface setProperty {}

	@interface argument
	{
		boolean optional() default false;
	}

	@interface proxy
	{
		Class<?> creatableInModule();
	}
}
