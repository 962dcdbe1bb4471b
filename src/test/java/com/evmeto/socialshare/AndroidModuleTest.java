/*
 * Drives the socialshare module from script. Each test opens a fresh activity with a chosen set of
 * share apps, then runs a snippet after requiring the module as m. It then checks the script's
 * value, the log lines or the intent the module started. run keeps the activity so that share can
 * read the next started intent from it. Each RhinoRuntime.run disposes the prototypes in use when
 * it ends, so every run builds its prototypes anew.
 */
package com.evmeto.socialshare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import org.appcelerator.kroll.runtime.rhino.Proxy;
import org.appcelerator.kroll.runtime.rhino.RhinoRuntime;
import org.appcelerator.titanium.AppShell;
import org.appcelerator.titanium.view.TiCompositeLayout;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mozilla.javascript.RhinoException;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** Each job as an app's script runs it: through require, on the stand-in device of the app shell. */
@RunWith(RobolectricTestRunner.class)
public class AndroidModuleTest
{
	/**
	 * Apps are written as package/activity and joined by commas, the form AppShell.open splits;
	 * NOTES answers text sharing but is no provider's app.
	 */
	private static final String NOTES = "com.example.notes/com.example.notes.SendActivity";
	private static final String APPS = NOTES + ",com.twitter.android/com.twitter.android.PostActivity";
	/**
	 * Not a bare URL: it closes the url string and adds a message key, so "{url: " + URL + "}"
	 * gives both options.
	 */
	private static final String URL = "'https://ex.am/p?a=1&b=2', message: 'hi there'";
	/**
	 * The url of URL encoded for a query string, as the web share links carry it.
	 */
	private static final String ENCODED = "https%3A%2F%2Fex.am%2Fp%3Fa%3D1%26b%3D2";

	private Activity activity;

	/**
	 * Each call opens a new activity with the given apps and stores it in activity, so later
	 * checks look at the latest run.
	 */
	private Object run(String apps, String script)
	{
		activity = AppShell.open(apps);
		return RhinoRuntime.run("var m = require('com.evmeto.socialshare');\n" + script, "test.js");
	}

	/**
	 * Gives the first intent the activity started during the share.
	 */
	private Intent share(String apps, String options)
	{
		run(apps, "m.share(" + options + ")");
		return shadowOf(activity).getNextStartedActivity();
	}

	/**
	 * Matches whole log messages under the tag, across everything logged so far in this test.
	 */
	private static boolean logged(String tag, String message)
	{
		return ShadowLog.getLogsForTag(tag).stream().anyMatch(item -> item.msg.equals(message));
	}

	@Test
	public void requireReturnsTheModule()
	{
		assertTrue(((Proxy) run("", "m")).getProxy() instanceof AndroidModule);
	}

	@Test
	public void exampleAndExampleProp()
	{
		// The write is only logged: both reads still give the fixed string hello world.
		assertEquals("hello world hello world", run("", "m.exampleProp = 'written'; m.example() + ' ' + m.exampleProp"));
		assertTrue(logged("EvmetoSocialShareAndroidModule", "set example property: written"));
	}

	@Test
	public void createExampleShowsTheLayoutItNames()
	{
		// Any layout name other than horizontal or vertical, here diagonal, ends up as DEFAULT.
		String[][] cases = {{"horizontal", "HORIZONTAL"}, {"vertical", "VERTICAL"}, {"diagonal", "DEFAULT"}};
		for (String[] layout : cases) {
			run("", "show(m.createExample({message: 'hi', layout: '" + layout[0] + "'}))");
			TiCompositeLayout view = (TiCompositeLayout) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
			assertEquals(layout[1], view.getArrangement().name());
			// MATCH_PARENT in both directions shows that processProperties found both auto fill
			// flags set when show first built the view.
			assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, view.getLayoutParams().width);
			assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, view.getLayoutParams().height);
		}
		// The creation dict's message reaches ExampleProxy, which logs it on creation.
		assertTrue(logged("ExampleProxy", "example created with message: hi"));
	}

	@Test
	public void exampleBindingIsCachedReplacedOrShadowed()
	{
		// Reading m.Example twice gives the same object. Assigning an object and then a number
		// replaces the binding each time, so the join is true,true,5.
		assertEquals("true,true,5", run("", "var first = m.Example === m.Example; var e = m.createExample({});"
			+ " m.Example = e; var replaced = m.Example === e; m.Example = 5; [first, replaced, m.Example].join()"));
	}

	@Test
	public void exampleMessageAndPrintMessageFromScript()
	{
		// message reads a fixed text whatever was set; printMessage and the setter only log what
		// they get.
		assertEquals("Hello World from my module",
			run("", "var e = m.createExample({}); e.printMessage('printed'); e.message = 'set'; e.message"));
		assertTrue(logged("ExampleProxy", "printing message: printed"));
		assertTrue(logged("ExampleProxy", "Tried setting module message to: set"));
	}

	@Test
	public void providerWithItsAppInstalledPinsTheChooserToIt()
	{
		Intent chooser = share(APPS, "{provider: 'twitter', url: " + URL + "}");
		// With the provider's app installed, the chooser is titled Select and its send intent is
		// pinned to that package. The text is the message, a space, then the url.
		assertEquals("Select", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE));
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("com.twitter.android", send.getPackage());
		assertEquals("hi there https://ex.am/p?a=1&b=2", send.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void providerWithoutItsAppOpensItsWebShareUrl()
	{
		// The space in the message is sent as + and the url as ENCODED.
		String twitter = "http://twitter.com/share?url=" + ENCODED + "&status=hi+there";
		// none installed first: the device's apps stay for the rest of a test
		Intent noHandler = share("", "{provider: 'twitter', url: " + URL + "}");
		assertEquals(Intent.ACTION_VIEW, noHandler.getAction());
		assertEquals(twitter, noHandler.getDataString());
		// NOTES can take a send but is not the provider's app, so each provider still falls back
		// to its web share link.
		assertEquals("https://m.facebook.com/sharer.php?u=" + ENCODED + "&t=hi+there",
			share(NOTES, "{provider: 'facebook', url: " + URL + "}").getDataString());
		assertEquals("https://plus.google.com/share?url=" + ENCODED + "&content=hi+there",
			share(NOTES, "{provider: 'google+', url: " + URL + "}").getDataString());
		assertEquals(twitter, share(NOTES, "{provider: 'twitter', url: " + URL + "}").getDataString());
	}

	@Test
	public void webviewOpensTheWebShareUrlAtOnce()
	{
		// interface webview goes straight to the web link even though the provider's app is
		// installed.
		assertEquals("http://twitter.com/share?url=" + ENCODED + "&status=hi+there",
			share(APPS, "{provider: 'twitter', interface: 'webview', url: " + URL + "}").getDataString());
	}

	@Test
	public void otherSharesOpenTheGenericChooserWithTheJoinedText()
	{
		// Without a provider, the chooser is titled Share and carries the same joined text.
		Intent chooser = share("", "{url: " + URL + "}");
		assertEquals("Share", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE));
		assertEquals("hi there https://ex.am/p?a=1&b=2",
			((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
		// With no options at all, m.share() still opens the chooser, with empty text.
		Intent empty = share("", "");
		assertEquals("", ((Intent) empty.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void unknownModuleAndNonObjectOptionsAreScriptErrors()
	{
		// A module id with no library behind it fails inside require as a runtime error.
		assertThrows(RhinoException.class, () -> RhinoRuntime.run("require('com.example.none')", "test.js"));
		// Options given as a string rather than an object also end in a script error.
		assertThrows(RhinoException.class, () -> run("", "m.share('twitter')"));
	}
}
