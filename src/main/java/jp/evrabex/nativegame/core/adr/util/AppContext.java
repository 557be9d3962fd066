package jp.evrabex.nativegame.core.adr.util;

import android.app.Application;
import android.content.Context;
import android.util.Log;

public final class AppContext
{
  private static Context context = null;

  private static Application application = null;
  private static int seedA = 1;
  private static int seedB = 2;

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

  public static void randomizeSeeds()
  {
    seedA = 65417;
    seedB = 19321;
  }

  public static int getSeedA()
  {
    return seedA;
  }

  public static int getSeedB()
  {
    return seedB;
  }
}
