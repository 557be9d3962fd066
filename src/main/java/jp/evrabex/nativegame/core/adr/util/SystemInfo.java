package jp.evrabex.nativegame.core.adr.util;

import android.annotation.SuppressLint;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.webkit.WebView;

public final class SystemInfo
{
  public static String getUserAgent()
  {
    String str = "";
    try
    {
      str = new WebView(AppContext.getContext()).getSettings().getUserAgentString();
    }
    catch (Exception localException)
    {
    }
    return str;
  }

  public static String getDeviceId2()
  {
    String str = "";
    try
    {
      str = ((TelephonyManager)AppContext.getApplication().getSystemService("phone")).getDeviceId();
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
      str = Settings.Secure.getString(AppContext.getApplication().getContentResolver(), "android_id");
    }
    catch (Exception localException)
    {
    }
    return str;
  }

  public static String getDeviceIdOrFallback()
  {
    String str = getDeviceId2();
    if ((str != null) && (str.length() > 0) && (!"unknown".equals(str)) && (!"null".equals(str)))
      return str;
    return getAndroidId();
  }

  public static String getSimSerialNumber2()
  {
    String str = "";
    try
    {
      str = ((TelephonyManager)AppContext.getApplication().getSystemService("phone")).getSimSerialNumber();
    }
    catch (Exception localException)
    {
    }
    return str;
  }

  public static String getSubscriberId2()
  {
    String str = "";
    try
    {
      str = ((TelephonyManager)AppContext.getApplication().getSystemService("phone")).getSubscriberId();
    }
    catch (Exception localException)
    {
    }
    return str;
  }

  public static String getMacAddress2()
  {
    String str = "";
    try
    {
      str = ((WifiManager)AppContext.getApplication().getSystemService("wifi")).getConnectionInfo().getMacAddress();
    }
    catch (Exception localException)
    {
    }
    return str;
  }

  public static String getScreenDensity()
  {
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
      switch (AppContext.getApplication().getResources().getDisplayMetrics().densityDpi)
      {
      case 0x78:
      	str = "ldpi";
      	break;
      case 0xa0: 
      	str = "mdpi";
      	break;
      case 0xf0: 
      	str = "hdpi";
      	break;
      case 0x140: 
      	str = "xhdpi";
      	break;
      case 0x1e0: 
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
