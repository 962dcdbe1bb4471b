/*
 * Gives script a share method that joins an optional message and url into one text and opens a
 * share target for it. For the facebook, twitter and google+ providers, unless interface is
 * "sharepicker", it builds that provider's web share URL with URL-encoded query parameters. It
 * then looks for an installed text/plain handler whose activity class name holds four
 * provider-specific fragments, or it opens the web URL directly when interface is "webview". Any
 * other provider, and the sharepicker interface, goes to the system chooser with the same text.
 * The example method and the exampleProp accessors return fixed strings and only log.
 */
package com.evmeto.socialshare;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;

import org.appcelerator.kroll.KrollDict;
import org.appcelerator.kroll.KrollModule;
import org.appcelerator.kroll.annotations.Kroll;
import org.appcelerator.kroll.common.Log;
import org.appcelerator.titanium.TiApplication;

@Kroll.module
public class AndroidModule extends KrollModule
{

    // Standard Debugging variables
    private static final String TAG = "EvmetoSocialShareAndroidModule";

    public static void onAppCreate(TiApplication app)
    {
        // put module init code that needs to run when the application is created
    }

    public AndroidModule()
    {
        super();
    }

    // Methods
    @Kroll.method
    public String example()
    {
        Log.d(TAG, "example called");
        return "hello world";
    }

    // Properties
    @Kroll.getProperty @Kroll.method
    public String getExampleProp()
    {
        Log.d(TAG, "get example property");
        return "hello world";
    }

    /**
     * The value is only logged and never stored, so getExampleProp keeps returning the same fixed
     * string after a set.
     */
    @Kroll.setProperty @Kroll.method
    public void setExampleProp(String value)
    {
        Log.d(TAG, "set example property: " + value);
    }

    @Kroll.method
    public void share(@Kroll.argument(optional = true) HashMap args)
    {
        // Every intent below is started from this current activity.
        Activity activity = TiApplication.getInstance().getCurrentActivity();
        KrollDict args_dict = new KrollDict(args);

        // url and message default to null so that a missing key can be told apart from an empty
        // string, while provider and interface default to "" so the equals calls below never run
        // on null.
        String url = args_dict.optString("url", null);
        String provider = args_dict.optString("provider", "");
        String message = args_dict.optString("message", null);
        String interface_str = args_dict.optString("interface", "");

        String extra_text = "";

        if(message != null) extra_text = message;

        if(url != null)
        {
            // The separating space is added only when a message already filled the text, so a lone
            // url has no leading space.
            if(!extra_text.equals("")) extra_text += " ";

             extra_text +=url;
        }


       // Only these three exact, case-sensitive provider names get special handling; "Facebook" or
       // an unknown name falls through to the generic chooser at the end.
       if ((provider.equals("facebook") || provider.equals("twitter") || provider.equals("google+")) &&
                !interface_str.equals("sharepicker"))
       {
           // fullUrl is always replaced by one of the three branches below, because the condition
           // above admits only these providers. The four name fragments are matched later against
           // installed activity class names.
           String fullUrl = "";
           String name_first = "";
           String name_second = "";
           String name_third = "";
           String name_fourth = "";


           if(provider.equals("facebook"))
           {
               fullUrl = "https://m.facebook.com/sharer.php";
               if(url != null)
                {
                    try
                    {
                        fullUrl += "?u="+URLEncoder.encode(url, "utf-8");
                    }
                    catch(UnsupportedEncodingException e)
                    {
                        fullUrl += "?u="+url;
                    }

                }

               if(message != null)
               {
                   // The separator depends on whether url added a query: url "x" with message "hi"
                   // gives "sharer.php?u=x&t=hi", while a message alone gives "sharer.php?t=hi".
                   if(fullUrl.contains("?"))
                   {
                       fullUrl+="&";
                   }
                   else
                   {
                       fullUrl+="?";
                   }
                   try
                   {
                       fullUrl+="t="+URLEncoder.encode(message, "utf-8");
                   }
                   catch(UnsupportedEncodingException e)
                   {
                       fullUrl+="t="+message;
                   }
               }

               // A matching app activity must contain all four of these lowercase fragments in its
               // class name.
               name_first = "facebook";
               name_second = "katana";
               name_third = "share";
               name_fourth = "intent";
           }
           else if(provider.equals("twitter"))
           {
               // Same pattern as the facebook branch, but twitter names its parameters url and
               // status.
               fullUrl = "http://twitter.com/share";
               if(url != null)
               {
                   try
                   {
                       fullUrl += "?url="+URLEncoder.encode(url, "utf-8");
                   }
                   catch(UnsupportedEncodingException e)
                   {
                       fullUrl += "?url="+url;
                   }
               }

               if(message != null)
               {
                   if(fullUrl.contains("?"))
                   {
                       fullUrl+="&";
                   }
                   else
                   {
                       fullUrl+="?";
                   }
                   try
                   {
                       fullUrl+="status="+URLEncoder.encode(message, "utf-8");
                   }
                   catch(UnsupportedEncodingException e)
                   {
                       fullUrl+="status="+message;
                   }
               }
               // name_fourth is empty because contains("") is true for every string, so only three
               // fragments really filter twitter apps.
               name_first = "twitter";
               name_second = "post";
               name_third = "activity";
               name_fourth = "";
           }
           else if(provider.equals("google+"))
           {
               // google+ uses url and content as its parameter names, joined with the same "?" or
               // "&" rule.
               fullUrl = "https://plus.google.com/share";
               if(url != null)
               {
                   try
                   {
                       fullUrl += "?url="+URLEncoder.encode(url, "utf-8");
                   }
                   catch(UnsupportedEncodingException e)
                   {
                       fullUrl += "?url="+url;
                   }

               }

               if(message != null)
               {
                   if(fullUrl.contains("?"))
                   {
                       fullUrl+="&";
                   }
                   else
                   {
                       fullUrl+="?";
                   }
                   try
                   {
                       fullUrl+="content="+URLEncoder.encode(message, "utf-8");
                   }
                   catch(UnsupportedEncodingException e)
                   {
                       fullUrl+="content="+message;
                   }
               }
               name_first = "google";
               name_second = "plus";
               name_third = "com";
               name_fourth = "apps";
           }


           // Any interface value other than "webview" (including the default "") first tries an
           // installed app and falls back to the web URL.
           if(!interface_str.equals("webview"))
           {
               boolean found = false;
               Intent share = new Intent(Intent.ACTION_SEND);
               share.setType("text/plain");

                share.putExtra(Intent.EXTRA_TEXT, extra_text);

                // Lists only the activities that accept an ACTION_SEND text/plain intent, so the
                // match below never picks an app that cannot take the text.
                List<ResolveInfo> resInfo = activity.getPackageManager().queryIntentActivities(share, 0);


                    for (ResolveInfo info : resInfo)
                    {
                        // The class name is lowercased before each contains check, and the loop
                        // stops at the first activity that matches, so with several matches the
                        // order returned by the package manager decides.
                        if (info.activityInfo.name.toLowerCase().contains(name_first) &&
                                info.activityInfo.name.toLowerCase().contains(name_second) &&
                                info.activityInfo.name.toLowerCase().contains(name_third) &&
                                info.activityInfo.name.toLowerCase().contains(name_fourth))
                        {
                            // Pinning the package limits the chooser below to the activities of
                            // that one app.
                            share.setPackage(info.activityInfo.packageName);
                            found = true;
                            break;
                        }
                    }

                    if (found)
                    {
                        activity.startActivity(Intent.createChooser(share, "Select"));
                        return;
                    }

                    else
                    {
                        // No matching app, or none handles text/plain, so the provider's share URL
                        // opens in whatever handles ACTION_VIEW.
                        Intent i = new Intent(Intent.ACTION_VIEW);
                       i.setData(Uri.parse(fullUrl));
                        activity.startActivity(i);
                        return;
                    }
           }
           else
           {
               // With interface "webview" the installed apps are skipped and the provider URL
               // opens in whatever handles ACTION_VIEW for it.
               Intent i = new Intent(Intent.ACTION_VIEW);
               i.setData(Uri.parse(fullUrl));
               activity.startActivity(i);
           }
       }

        else
       {
           // Generic share sends the same joined text.
           Intent share = new Intent(android.content.Intent.ACTION_SEND);
           share.setType("text/plain");
           // This flag clears the chosen share activity from the task when the task is reset, so
           // returning to the app does not land in the share screen again.
           share.setFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
           share.putExtra(Intent.EXTRA_TEXT,extra_text);
           activity.startActivity(Intent.createChooser(share, "Share"));

       }

    }
}
