/*
 * Reads device identifiers and display facts from Android system services through the Context and
 * Application held by AppContext. Each read that touches a service or context catches exceptions
 * and returns a default, usually the empty string, so a missing permission or context shows up as
 * a default rather than a crash. getDeviceIdOrFallback combines two of these reads.
 */
package jp.evrabex.nativegame.core.adr.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.webkit.WebView;

public final class SystemInfo
{
  public static String getUserAgent()
  {
    String str = "";
    try
    {
      // Creates a WebView just to read its default user agent string; on failure the empty string
      // is returned.
      str = new WebView(AppContext.getContext()).getSettings().getUserAgentString();
    }
    catch (Exception localException)
    {
    }
    return str;
  }

  public static String getDeviceId()
  {
    String str = "";
    try
    {
      // Without the needed permission or telephony service, the exception is swallowed and "" is
      // returned; the call itself can also return null.
      str = ((TelephonyManager)AppContext.getApplication().getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
    }
    catch (Exception localException)
    {
    }
    return str;
  }

  public static String getAndroidId()
  {
    String str = "";
    try
    {
      str = Settings.Secure.getString(AppContext.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID);
    }
    catch (Exception localException)
    {
    }
    return str;
  }

  public static String getDeviceIdOrFallback()
  {
    String str = getDeviceId();
    // Rejects null, empty and the literal strings "unknown" and "null" before using the telephony
    // id; otherwise it returns ANDROID_ID, which can itself be "".
    if ((str != null) && (str.length() > 0) && (!"unknown".equals(str)) && (!"null".equals(str)))
      return str;
    return getAndroidId();
  }

  public static String getSimSerialNumber()
  {
    String str = "";
    try
    {
      str = ((TelephonyManager)AppContext.getApplication().getSystemService(Context.TELEPHONY_SERVICE)).getSimSerialNumber();
    }
    catch (Exception localException)
    {
    }
    return str;
  }

  public static String getSubscriberId()
  {
    String str = "";
    try
    {
      str = ((TelephonyManager)AppContext.getApplication().getSystemService(Context.TELEPHONY_SERVICE)).getSubscriberId();
    }
    catch (Exception localException)
    {
    }
    return str;
  }

  public static String getMacAddress()
  {
    String str = "";
    try
    {
      str = ((WifiManager)AppContext.getApplication().getSystemService(Context.WIFI_SERVICE)).getConnectionInfo().getMacAddress();
    }
    catch (Exception localException)
    {
    }
    return str;
  }

  public static String getScreenDensity()
  {
    // Default used when the context is missing; otherwise the density float, so 2.0 prints as
    // "2.0".
    String str = "1.0";
    try
    {
      str = Float.toString(AppContext.getContext().getResources().getDisplayMetrics().density);
    }
    catch (Exception localException)
    {
    }
    return str;
  }

  @SuppressLint("NewApi")
public static String getSerialNumber()
  {
    String str = "";
    try
    {
      // Build.SERIAL exists from API level 9, so older devices get "".
      if (Build.VERSION.SDK_INT >= 9)
        str = Build.SERIAL;
    }
    catch (Exception localException)
    {
    }
    return str;
  }

  public static String getBuildId()
  {
    return Build.ID;
  }

  public static String getDensityBucket()
  {
	  String str;
    try
    {
      // Maps only the exact dpi constants 120, 160, 240, 320 and 480 to bucket names; any other
      // value, such as 213 or 640, and any exception give "xhdpi".
      switch (AppContext.getApplication().getResources().getDisplayMetrics().densityDpi)
      {
      case DisplayMetrics.DENSITY_LOW:
      	str = "ldpi";
      	break;
      case DisplayMetrics.DENSITY_MEDIUM:
      	str = "mdpi";
      	break;
      case DisplayMetrics.DENSITY_HIGH:
      	str = "hdpi";
      	break;
      case DisplayMetrics.DENSITY_XHIGH:
      	str = "xhdpi";
      	break;
      case DisplayMetrics.DENSITY_XXHIGH:
      	str = "xxhdpi";
      	break;
      default: 
      	str = "xhdpi";
      	break;
      }
    }
    catch (Exception localException)
    {
      str = "xhdpi";
    }
    return str;
  }
}
