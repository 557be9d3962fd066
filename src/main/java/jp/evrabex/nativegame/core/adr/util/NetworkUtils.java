/*
 * Reports whether the active network is connected, returning false when there is no active
 * network, no Application or any other exception.
 */
package jp.evrabex.nativegame.core.adr.util;

import android.content.Context;
import android.net.ConnectivityManager;

public final class NetworkUtils
{
  public static boolean isNetworkConnected()
  {
    boolean bool = false;
    try
    {
      bool = ((ConnectivityManager)AppContext.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo().isConnected();
    }
    catch (Exception localException)
    {
    }
    return bool;
  }
}
