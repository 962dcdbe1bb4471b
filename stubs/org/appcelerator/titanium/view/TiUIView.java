// Stand-in of the host framework (Titanium): what this module calls, nothing more.
package org.appcelerator.titanium.view;

import android.view.View;
import android.view.ViewGroup;

import org.appcelerator.kroll.KrollDict;
import org.appcelerator.titanium.proxy.TiViewProxy;

/** A view proxy's native view and its layout params. */
public class TiUIView
{
	private final TiCompositeLayout.LayoutParams layoutParams = new TiCompositeLayout.LayoutParams();
	private View nativeView;

	public TiUIView(TiViewProxy proxy)
	{
	}

	public void setNativeView(View view)
	{
		nativeView = view;
	}

	public View getNativeView()
	{
		return nativeView;
	}

	public TiCompositeLayout.LayoutParams getLayoutParams()
	{
		return layoutParams;
	}

	/** The layout params go to the native view, an auto fill as MATCH_PARENT. */
	public void processProperties(KrollDict d)
	{
		// Ignores d, unlike Titanium, which applies the properties d holds.
		layoutParams.width = layoutParams.autoFillsWidth ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT;
		layoutParams.height = layoutParams.autoFillsHeight ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT;
		nativeView.setLayoutParams(layoutParams);
	}
}
