/*
 * Static holder for the Android Context and Application that DeviceInfo, SystemInfo and
 * NetworkUtils read, plus the two seeds that DeviceInfo.encode uses. The setters must run before
 * those helpers are called; otherwise the helpers fall back to defaults or throw
 * NullPointerException.
 */
package jp.evrabex.nativegame.core.adr.util;

import android.app.Application;
import android.content.Context;
import android.util.Log;

public final class AppContext
{
  private static Context context = null;

  private static Application application = null;
  private static int seedMultiplier = 1;
  private static int seedIncrement = 2;

  /**
   * Logs an error once at class load if the embedded build string contains "_debug".
   */
  static
  {
    if ("1.0.2.1312261130".contains("_debug"))
      Log.e("LIB-COMMON", "This version only uses for debug");
  }

  public static Context getContext(){
	return context;
  }

  public static void setContext(Context context){
	AppContext.context = context;
  }

  public static Application getApplication(){
	return AppContext.application;
  }

  public static void setApplication(Application application){
	AppContext.application = application;
  }

  /**
   * Until this runs, encode uses multiplier 1 and increment 2, so its output for the same input
   * and start value changes after the call.
   */
  public static void initSeeds()
  {
    seedMultiplier = 65417;
    seedIncrement = 19321;
  }

  public static int getSeedMultiplier()
  {
    return seedMultiplier;
  }

  public static int getSeedIncrement()
  {
    return seedIncrement;
  }
}
