/*
 * Reports app and device details and builds two kinds of derived strings. One is a chain of hex
 * digests; the other is a scrambled, Base64 and URL-encoded form of a string, whose scrambling
 * depends on the seeds in AppContext. Methods read the context that AppContext holds, and most of
 * them turn failures into an empty string.
 */
package jp.evrabex.nativegame.core.adr.util;

import android.content.pm.PackageInfo;
import android.os.Build;
import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.util.Random;
import java.util.concurrent.atomic.AtomicInteger;

public final class DeviceInfo
{
  static Random random = new Random();

  public static String getAppVersionName()
  {
    // Any failure, including a missing context or an unknown package, yields the empty string.
    String str = "";
    try
    {
      String packageName = AppContext.getApplication().getPackageName();
      PackageInfo localPackageInfo = AppContext.getContext().getPackageManager().getPackageInfo(packageName, 0);
      str = localPackageInfo.versionName;
    }
    catch (Exception localException)
    {
    }
    return str;
  }

  public static String getDeviceModel()
  {
    return Build.MODEL;
  }

  public static String getOsVersion()
  {
    return Build.VERSION.RELEASE;
  }

  public static String getPackageName()
  {
    // Not wrapped in try, so a null context throws NullPointerException here.
    return AppContext.getContext().getPackageName();
  }

  private static String sha1Hex(String paramString)
  {
    String str;
    try
    {
      MessageDigest localMessageDigest = MessageDigest.getInstance("SHA-1");
      // getBytes uses the platform default charset, so the digest of non-ASCII text depends on it.
      localMessageDigest.update(paramString.getBytes());
      byte[] arrayOfByte = localMessageDigest.digest();
      StringBuffer localStringBuffer = new StringBuffer();
      for (int i = 0; i < arrayOfByte.length; i++)
      {
        // Adding 256 and taking the remainder maps the signed byte to 0..255, so -1 becomes 255,
        // which prints "ff"; the loop below pads one-digit values, so 10 becomes "0a".
        String hex = Integer.toHexString((arrayOfByte[i] + 256) % 256);
        while (hex.length() < 2)
          hex = "0" + hex;
        localStringBuffer.append(hex);
      }
      str = localStringBuffer.toString();
    }
    catch (Exception localException)
    {
      str = "";
    }
    return str;
  }

  private static String md5Hex(String paramString)
  {
    String str;
    try
    {
      MessageDigest localMessageDigest = MessageDigest.getInstance("MD5");
      localMessageDigest.update(paramString.getBytes());
      byte[] arrayOfByte = localMessageDigest.digest();
      StringBuffer localStringBuffer = new StringBuffer();
      for (int i = 0; i < arrayOfByte.length; i++)
      {
        String hex = Integer.toHexString((arrayOfByte[i] + 256) % 256);
        while (hex.length() < 2)
          hex = "0" + hex;
        localStringBuffer.append(hex);
      }
      str = localStringBuffer.toString();
    }
    catch (Exception localException)
    {
      str = "";
    }
    return str;
  }

  /**
   * Computes an MD5 hex, then the SHA-1 hex of that, then SHA-1 again, giving 40 lowercase hex
   * characters; if a step fails, its empty output is fed to the next step.
   */
  public static String generateToken(String paramString)
  {
    return sha1Hex(sha1Hex(md5Hex(paramString)));
  }

  public static String encode(String paramString)
  {
    // Random start value in 1..28, which fits in the last header byte.
    int i = 1 + random.nextInt(28);
    AtomicInteger localAtomicInteger = new AtomicInteger(i);
    char[] arrayOfChar = paramString.toCharArray();
    for (int j = 0; j < paramString.length(); j++)
    {
      // Each char is XORed with the state shifted right by 8, and the state is then rebuilt from
      // the scrambled char, so every later char depends on all earlier ones. With the default
      // seeds and start 5, 'A' stays 'A' since 5>>8 is 0, and the state becomes (2 + 1*(5+65)) &
      // 0xFFFF = 72.
      arrayOfChar[j] = ((char)(localAtomicInteger.get() >> 8 ^ arrayOfChar[j]));
      localAtomicInteger.set((65535 & AppContext.getSeedIncrement() + AppContext.getSeedMultiplier() * (localAtomicInteger.get() + arrayOfChar[j])));
    }
    String localObject1 = new String(arrayOfChar);
    byte[] arrayOfByte1 = localObject1.getBytes();
    byte[] arrayOfByte2 = new byte[4 + arrayOfByte1.length];
    byte[] arrayOfByte3 = new byte[4];
    // The start value is stored big-endian ahead of the scrambled bytes, so 5 becomes 00 00 00 05.
    arrayOfByte3[3] = ((byte)(i & 0xFF));
    arrayOfByte3[2] = ((byte)(0xFF & i >> 8));
    arrayOfByte3[1] = ((byte)(0xFF & i >> 16));
    arrayOfByte3[0] = ((byte)(0xFF & i >> 24));
    System.arraycopy(arrayOfByte3, 0, arrayOfByte2, 0, 4);
    System.arraycopy(arrayOfByte1, 0, arrayOfByte2, 4, arrayOfByte1.length);
    String localObject2;
	try
	{
	  // Base64.DEFAULT inserts line breaks, which URLEncoder escapes as %0A along with +, / and =.
	  localObject2 = URLEncoder.encode(Base64.encodeToString(arrayOfByte2, Base64.DEFAULT), "UTF-8");
	}
	catch (UnsupportedEncodingException e)
	{
	  localObject2 = "";
	}
    return localObject2;
  }
}
