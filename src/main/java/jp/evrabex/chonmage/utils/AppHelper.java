/*
 * Provides Android helpers for the game: a network check, request headers carrying app and screen
 * details, alarm cancelling, push notifications and sharing to another app. Instance methods work
 * through the Context given to the constructor, while addRequestHeaders and shareToApp are static
 * and use UnityPlayer's current activity or the activity passed in. showNotification chooses one
 * of three notification forms by SDK level and image URL, and may fetch the image through
 * downloadBitmap first. The static notificationIndex is shared by all instances.
 */
package jp.evrabex.chonmage.utils;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.preference.PreferenceManager;
import android.support.v4.app.NotificationCompat;
import android.util.DisplayMetrics;
import android.view.Display;

import com.unity3d.player.UnityPlayer;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.Map;

import jp.evrabex.chonmage.config.GameConfig;
import jp.evrabex.chonmage.gcm.NotificationBroadcastReceiver;

public final class AppHelper {
	/**
	 * IDs for pre-Honeycomb notifications run 0 to 4: after ID 4 the value is 5, the next call
	 * resets it to 0, so the sixth such notification replaces the first.
	 */
	private static int	notificationIndex	= 0;

	public AppHelper(final Context context) {
		this.context = context;
	}

	/**
	 * False when no network is active; a connection still being set up already counts as
	 * available.
	 */
	public final boolean isNetworkAvailable() {
		final ConnectivityManager cm = (ConnectivityManager) this.context.getSystemService(Context.CONNECTIVITY_SERVICE);
		final NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
		final boolean isConnected = activeNetwork != null && activeNetwork.isConnectedOrConnecting();
		return isConnected;
	}

	/**
	 * Public and not final; ClipboardCopyTask and ToastTask read it directly.
	 */
	public Context context;

	/**
	 * Writes into the caller's map, replacing same-named entries; UnityPlayer.currentActivity must
	 * be set whenever the screen still needs measuring.
	 */
	public static void addRequestHeaders(final Map<String, String> headers) {
		headers.put("x-appversion", "1.0.1");
		headers.put("x-appid", "jp.evrabex.chonmage");
		headers.put("x-devicetype", "ANDROID");
		headers.put("x-market", "googleplay");
		// The screen size is measured only while the stored screen height is zero or less, so after
		// the first call the cached values are reused.
		if (GameConfig.getScreenHeight() <= 0) {
			final DisplayMetrics dm = new DisplayMetrics();
			final Display display = UnityPlayer.currentActivity.getWindowManager().getDefaultDisplay();
			// Both stay 0 if reflection fails, so the stored height is 0 and the next call
			// measures again.
			int measuredRealWidth = 0;
			int measuredRealHeight = 0;

			try {
				/* Android 4.2 */
				if (Build.VERSION.SDK_INT >= 17) {
					display.getRealMetrics(dm);
					measuredRealWidth = dm.widthPixels;
					measuredRealHeight = dm.heightPixels;
				}
				/* Android 3.2 API 13 */
				else if (Build.VERSION.SDK_INT < 13) {
					measuredRealWidth = display.getWidth();
					measuredRealHeight = display.getHeight();
				} else {
					// API 13 to 16 reach getRawWidth and getRawHeight by reflection; a missing
					// method lands in the outer catch.
					final Method mGetRawH = Display.class.getMethod("getRawHeight");
					final Method mGetRawW = Display.class.getMethod("getRawWidth");

					try {
						measuredRealWidth = (Integer) mGetRawW.invoke(display);
						measuredRealHeight = (Integer) mGetRawH.invoke(display);
					} catch (final IllegalArgumentException e) {
						e.printStackTrace();
					} catch (final IllegalAccessException e) {
						e.printStackTrace();
					} catch (final InvocationTargetException e) {
						e.printStackTrace();
					}

				}
			} catch (final NoSuchMethodException e) {
				e.printStackTrace();
			}

			/* Put the longer side into measuredRealHeight */
			if (measuredRealWidth >= measuredRealHeight) {
				// Example: 1920 wide by 1080 high becomes width 1080, height 1920; equal sides are
				// left as they are.
				final int temp = measuredRealHeight;
				measuredRealHeight = measuredRealWidth;
				measuredRealWidth = temp;
			}
			// The long side is kept as the screen height and the short side as the screen width.
			GameConfig.setScreenHeight(measuredRealHeight);
			GameConfig.setScreenWidth(measuredRealWidth);
		}
		// The short side is always the width, so portrait and landscape send the same pair.
		headers.put("x-webviewwidth", "" + GameConfig.getScreenWidth());
		headers.put("x-webviewheight", "" + GameConfig.getScreenHeight());
		// The User-Agent header is replaced with the API user agent, which starts as an empty string
		// until it is set.
		headers.put("User-Agent", jp.evrabex.nativegame.core.adr.api.GameConfig.getUserAgent());
	}

	/**
	 * Cancels only an alarm whose PendingIntent used this receiver, this action and alarmID as
	 * request code, since extras play no part in matching.
	 */
	public final void cancelAlarm(final int alarmID) {

		final Intent mIntent = new Intent(this.context, AlarmReceiver.class);
		mIntent.setAction("jp.evrabex.chonmage.LOCAL_PUSH");
		final PendingIntent mPendingIntent = PendingIntent.getBroadcast(this.context, alarmID, mIntent, PendingIntent.FLAG_UPDATE_CURRENT);

		final AlarmManager am = (AlarmManager) this.context.getSystemService(Context.ALARM_SERVICE);
		am.cancel(mPendingIntent);
	}

	/**
	 * Tapping opens MainActivity with the notification_intent flag and, if given, msg_content; msg
	 * is the text and url an optional image.
	 */
	@SuppressWarnings("deprecation")
	public final void showNotification(final String msg_content, final String msg, final String url) {
		Logger.info("showNotification " + msg);
		final String title = GameConfig.displayName;
		final NotificationManager mNotificationManager = (NotificationManager) this.context.getSystemService(Context.NOTIFICATION_SERVICE);
		// Get resource icon
		final int icon = this.context.getResources().getIdentifier("app_icon", "drawable", this.context.getPackageName());
		final long when = System.currentTimeMillis();
		final Intent NotificationIntent = new Intent(Intent.ACTION_MAIN);
		NotificationIntent.setComponent(new ComponentName("jp.evrabex.chonmage", "jp.evrabex.chonmage.MainActivity"));
		// Put extra data
		if (msg_content != null) {
			NotificationIntent.putExtra("msg_content", msg_content);
			Logger.log("Unity", "put Extra type =" + msg_content);
		}
		// Mark the intent as opened from a notification
		NotificationIntent.putExtra("notification_intent", true);
		// The request code is the time in seconds, so two notifications posted in the same second
		// share one PendingIntent and both carry the later extras.
		final PendingIntent contentIntent = PendingIntent.getActivity(this.context, (int) (when / 1000), NotificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
			// Using Notification
			final Notification notification = new Notification(icon, msg, when);
			notification.flags |= Notification.FLAG_AUTO_CANCEL;
			notification.setLatestEventInfo(this.context, title, msg, contentIntent);

			if (AppHelper.notificationIndex > 4) {
				AppHelper.notificationIndex = 0;
			}
			mNotificationManager.notify(AppHelper.notificationIndex++, notification);
		} else {
			// large notification icon
			int notification_icon = this.context.getResources().getIdentifier("ic_pushnotification", "drawable", this.context.getPackageName());
			final Bitmap large_notification_icon = BitmapFactory.decodeResource(this.context.getResources(), notification_icon);

			// small notification
			notification_icon = this.context.getResources().getIdentifier("ic_stat_notification", "drawable", this.context.getPackageName());
			final NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this.context).setWhen(when).setContentText(msg).setContentTitle(title)
					.setSmallIcon(notification_icon).setAutoCancel(true).setTicker(msg).setLargeIcon(large_notification_icon).setDefaults(Notification.DEFAULT_VIBRATE | Notification.DEFAULT_SOUND | Notification.DEFAULT_LIGHTS)
					.setContentIntent(contentIntent);

			// Attach image if exsit in notification
			if (url == null || url.isEmpty() || Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
				final SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(this.context);
				final SharedPreferences.Editor editor = p.edit();
				final NotificationCompat.InboxStyle style = new NotificationCompat.InboxStyle();
				style.addLine(msg);
				// prefPushNo counts stored messages and prefMsg<n> holds each one; with prefPushNo
				// 6 the loop adds prefMsg6 down to prefMsg3, skipping empty ones, then msg is
				// saved as prefMsg7 and the count becomes 7.
				int pushNo = p.getInt("prefPushNo", 0);
				for (int i = pushNo; i > pushNo - 4 && i > 0; i--) {
					final String tmp = p.getString("prefMsg" + i, "");
					if (!tmp.isEmpty()) {
						style.addLine(tmp);
					}
				}
				editor.putString("prefMsg" + ++pushNo, msg);
				editor.putInt("prefPushNo", pushNo);
				// commit writes at once, so the next notification reads the new count.
				editor.commit();
				style.setBigContentTitle(pushNo + " 件お知らせ");

				mBuilder.setStyle(style);

				final Intent intent = new Intent(this.context, NotificationBroadcastReceiver.class);
				intent.setAction("notification_cancelled");
				mBuilder.setDeleteIntent(PendingIntent.getBroadcast(this.context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT));

				final Notification note = mBuilder.build();
				try {
					// Fixed ID 1 makes each inbox notification replace the last, which the new one
					// already lists.
					mNotificationManager.notify(1, note);
				} catch (final SecurityException e) {
					e.printStackTrace();
				} catch (final Exception e) {
					e.printStackTrace();
				}
			} else {
				Bitmap bitmap_notification = null;
				// The download blocks the calling thread; when it fails the notification is posted
				// without a picture.
				bitmap_notification = AppHelper.downloadBitmap(url);
				if (bitmap_notification != null) {
					final NotificationCompat.BigPictureStyle style = new NotificationCompat.BigPictureStyle();
					style.setSummaryText(msg);
					style.bigPicture(bitmap_notification);
					mBuilder.setStyle(style);
				}
				// The ID is the millisecond time cast to int, so picture notifications usually
				// stay separate instead of replacing each other.
				mNotificationManager.notify((int) when, mBuilder.build());
			}
		}
	}

	/**
	 * Hands the message and the image file to the named app with ACTION_SEND, started for result
	 * with 15031991 as the other shares are; where the app is missing, Unity hears ShareSocialFailed.
	 */
	public static void shareToApp(final Activity activity, final String appPackage, final String message, final String imagePath) {
		final Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("image/*");
		// With a package set no chooser appears; an uninstalled app makes startActivityForResult
		// throw ActivityNotFoundException.
		intent.setPackage(appPackage);
		intent.putExtra(Intent.EXTRA_TEXT, message);
		intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(imagePath)));
		try {
			activity.startActivityForResult(intent, 15031991);
		} catch (final ActivityNotFoundException e) {
			Logger.debug("share app not found: " + appPackage);
			UnityPlayer.UnitySendMessage("GameCallbackManager", "ShareSocialFailed", "");
		}
	}

	/**
	 * Downloads the image shown in the notification.
	 */
	static private Bitmap downloadBitmap(final String url) {
		Bitmap myBitmap = null;

		// Any exception, from a bad URL to a failed read, yields null, as does data that decodes
		// to no image.
		try {
			final URL aUrl = new URL(url);
			final InputStream input = aUrl.openStream();
			myBitmap = BitmapFactory.decodeStream(input);
			input.close();
		} catch (final Exception e) {
			e.printStackTrace();
		}

		return myBitmap;
	}

}
