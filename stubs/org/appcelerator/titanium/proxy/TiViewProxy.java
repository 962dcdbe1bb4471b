// Stand-in of the host framework (Titanium): what this module calls, nothing more.
package org.appcelerator.titanium.proxy;

import android.app.Activity;

import org.appcelerator.kroll.KrollProxy;
import org.appcelerator.titanium.TiApplication;
import org.appcelerator.titanium.view.TiUIView;

/** The Java proxy of a view. */
public abstract class TiViewProxy extends KrollProxy
{
	private TiUIView view;

	public abstract TiUIView createView(Activity activity);

	public Activity getActivity()
	{
		return TiApplication.getInstance().getCurrentActivity();
	}

	/** The view, made when a window first shows it, then given the proxy's properties. */
	public TiUIView getOrCreateView()
	{
		if (view == null) {
			view = createView(getActivity());
			view.processProperties(properties);
		}
		return view;
	}
}
