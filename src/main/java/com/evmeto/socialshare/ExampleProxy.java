/*
 * Supplies a view proxy that scripts can create from the module. Its native view is a composite
 * layout arranged horizontally or vertically according to the "layout" property, and set to fill
 * both width and height. The creation options, printMessage and the message accessors only log or
 * return fixed text.
 */
package com.evmeto.socialshare;

import android.app.Activity;

import org.appcelerator.kroll.KrollDict;
import org.appcelerator.kroll.annotations.Kroll;
import org.appcelerator.titanium.proxy.TiViewProxy;
import org.appcelerator.titanium.util.Log;
import org.appcelerator.titanium.util.TiConvert;
import org.appcelerator.titanium.view.TiCompositeLayout;
import org.appcelerator.titanium.view.TiUIView;

@Kroll.proxy(creatableInModule=AndroidModule.class)
public class ExampleProxy extends TiViewProxy
{
	// Standard debugging variables
	private static final String TAG = "ExampleProxy";

   private class ExampleView extends TiUIView
    {
        public ExampleView(final TiViewProxy proxy)
        {
            super(proxy);

            TiCompositeLayout.LayoutArrangement arrangement = TiCompositeLayout.LayoutArrangement.DEFAULT;

            // Only the exact values "horizontal" and "vertical" change the arrangement; any other
            // value, or no layout property at all, keeps DEFAULT.
            if (proxy.hasProperty("layout")) {
                String layoutProperty = TiConvert.toString(proxy.getProperty("layout"));
                if (layoutProperty.equals("horizontal")) {
                    arrangement = TiCompositeLayout.LayoutArrangement.HORIZONTAL;
                } else if (layoutProperty.equals("vertical")) {
                    arrangement = TiCompositeLayout.LayoutArrangement.VERTICAL;
                }
            }
            setNativeView(new TiCompositeLayout(proxy.getActivity(), arrangement));

        }

        @Override
        public void processProperties(KrollDict d)
        {
            // Properties are left entirely to the base view; this class adds no handling of its
            // own.
            super.processProperties(d);

        }
    }

   @Override
    public TiUIView createView(Activity activity) {
        TiUIView view = new ExampleView(this);

        // Both flags make the view fill its parent in each direction unless a size is set.
        view.getLayoutParams().autoFillsHeight = true;
        view.getLayoutParams().autoFillsWidth = true;

        return view;
    }

	// Constructor
	public ExampleProxy()
	{
		super();
	}

	@Override
	public void handleCreationDict(KrollDict options)
	{
		super.handleCreationDict(options);

		// A "message" key in the creation options is only logged, not stored.
		if (options.containsKey("message")) {
			Log.d(TAG, "example created with message: " + options.get("message"));
		}
	}

	// Methods
	@Kroll.method
	public void printMessage(String message)
	{
		Log.d(TAG, "printing message: " + message);
	}

	// Properties
	@Kroll.getProperty @Kroll.method
	public String getMessage()
	{
		// The text is fixed, so a value given to setMessage never shows up here.
		return "Hello World from my module";
	}

	@Kroll.setProperty @Kroll.method
	public void setMessage(String message)
	{
		Log.d(TAG, "Tried setting module message to: " + message);
	}
}
