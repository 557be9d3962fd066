/*
 * Covers push on the device: the GCM registration id sent to the game server and stored, incoming
 * messages gathered into one inbox notification, and local pushes scheduled with AlarmManager.
 * deliver plays GCM's side. It sends an ordered broadcast, idles the main looper so the Receiver
 * runs, then builds the service the Receiver started and hands it the intent. notifications and
 * alarms read Robolectric's shadows of the system managers.
 */
package jp.evrabex.chonmage;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Calendar;
import java.util.List;

import gameserver.GameServer;
import jp.evrabex.chonmage.gcm.GCMIntentService;
import jp.evrabex.nativegame.core.adr.push.gcm.GcmRegistry;

public class PushTest extends DeviceTestBase {
    /** Delivers a GCM intent as GCM does, an ordered broadcast, and runs the service the Receiver starts. */
    void deliver(String action, String extra, String value) {
        Intent intent = new Intent("com.google.android.c2dm.intent." + action).addCategory("jp.evrabex.chonmage").putExtra(extra, value);
        app.sendOrderedBroadcast(intent, null);
        shadowOf(Looper.getMainLooper()).idle();
        // The Receiver's job is to start GCMIntentService with the broadcast's intent. The test
        // checks the started class, then runs that service itself.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals("jp.evrabex.chonmage.gcm.GCMIntentService", started.getComponent().getClassName());
        Robolectric.buildService(GCMIntentService.class, started).create().startCommand(0, 1);
    }

    List<Notification> notifications() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
    }

    @Test
    public void registrationSendsTheTokenAndStoresIt() throws Exception {
        startServer();
        activity.setUpPushNotificationAndInappBilling("session-1", "120");
        // first the billing service's bind, then GCM's request
        assertEquals("com.android.vending", shadowOf(app).getNextStartedService().getPackage());
        Intent register = shadowOf(app).getNextStartedService();
        assertEquals("com.google.android.c2dm.intent.REGISTER", register.getAction());
        assertEquals("com.google.android.gsf", register.getPackage());
        assertEquals("YOUR_GCM_SENDER_ID", register.getStringExtra("sender"));

        deliver("REGISTRATION", "registration_id", "reg-1");
        // The registration id reaches the server as the token field of addtoken.
        GameServer.Received addToken = server.next();
        assertEquals("/api/system/addtoken", addToken.path);
        assertEquals("reg-1", addToken.json.getString("token"));
        // The id is saved only after the server's success, so the test waits for the log line
        // before reading the registry.
        idleUntil(() -> logged("chonmage", "GCM registration id sent to the server"));
        assertEquals("reg-1", GcmRegistry.get(app));
        // registered: the next start asks GCM for nothing
        new GCMIntentService(activity).initGCMService();
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void refusedRegistrationStoresNothing() throws Exception {
        startServer();
        // addtoken is answered with HTTP 500 and no body, so the registry keeps its empty default.
        server.answer("/api/system/addtoken", 500, null);
        deliver("REGISTRATION", "registration_id", "reg-1");
        idleUntil(() -> logged("akkobattle", "onResponseFailed msg = Response ErrorCode: 500"));
        assertEquals("", GcmRegistry.get(app));
    }

    @Test
    public void messagesFillTheInboxUntilItIsDeleted() throws Exception {
        deliver("RECEIVE", "message", "Stamina is full");
        // The notification is posted asynchronously, so the test waits for it.
        idleUntil(() -> notifications().size() == 1);
        assertEquals("Stamina is full", notifications().get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        deliver("RECEIVE", "message", "Event started");
        // The second message replaces the single notification instead of adding another, with the
        // newest text shown.
        idleUntil(() -> "Event started".equals(notifications().get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString()));
        Notification inbox = notifications().get(0);
        // Inbox lines run newest first, and the big title carries the count of stored messages.
        assertArrayEquals(new CharSequence[] { "Event started", "Stamina is full" }, inbox.extras.getCharSequenceArray(Notification.EXTRA_TEXT_LINES));
        assertEquals("2 件お知らせ", inbox.extras.getCharSequence(Notification.EXTRA_TITLE_BIG).toString());

        // Dismissing the inbox fires its delete intent. That removes the counter and both stored
        // messages from the default preferences.
        inbox.deleteIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
        assertFalse(prefs.contains("prefPushNo"));
        assertFalse(prefs.contains("prefMsg1"));
        assertFalse(prefs.contains("prefMsg2"));
    }

    @Test
    public void localPushFiresItsMessageAtItsTime() throws Exception {
        long before = System.currentTimeMillis();
        // localPush takes seconds as a string and answers "true" or "false". With 60, the trigger
        // must fall between before + 60000 and now + 60000.
        assertEquals("true", activity.localPush("60", "Stamina is full", "1"));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms().getNextScheduledAlarm();
        assertTrue(alarm.triggerAtTime >= before + 60000 && alarm.triggerAtTime <= System.currentTimeMillis() + 60000);
        // The alarm's PendingIntent uses request code 150391, the same code that
        // cancelledPushesAreUnscheduled passes to cancelLocalPush.
        assertEquals(150391, shadowOf(alarm.operation).getRequestCode());
        // Sending the alarm's PendingIntent by hand and idling the looper shows its message as a
        // notification.
        alarm.operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Stamina is full", notifications().get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        // A delay that is not a number is refused with "false" and schedules nothing.
        assertEquals("false", activity.localPush("abc", "Stamina is full", "1"));
        // An empty message still answers "true", yet no alarm is scheduled, as the null below
        // shows.
        assertEquals("true", activity.localPush("60", "", "1"));
        assertNull(alarms().getNextScheduledAlarm());
    }

    @Test
    public void dailyPushIsSetForItsTimeTomorrowWhenPassed() {
        // Sets a time one minute in the past, truncated to the minute. The daily alarm must then
        // fall at the same clock time tomorrow: passed plus INTERVAL_DAY, within one second.
        Calendar passed = Calendar.getInstance();
        passed.add(Calendar.MINUTE, -1);
        passed.set(Calendar.SECOND, 0);
        passed.set(Calendar.MILLISECOND, 0);
        String hour = Integer.toString(passed.get(Calendar.HOUR_OF_DAY));
        String minute = Integer.toString(passed.get(Calendar.MINUTE));
        assertEquals("true", activity.localPushNotificationRepeating(hour, minute, "Daily bonus", "1"));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms().getNextScheduledAlarm();
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.interval);
        long tomorrow = passed.getTimeInMillis() + AlarmManager.INTERVAL_DAY;
        assertTrue(Math.abs(alarm.triggerAtTime - tomorrow) < 1000);

        // Hour 24 answers "true" but schedules nothing.
        assertEquals("true", activity.localPushNotificationRepeating("24", "0", "Daily bonus", "1"));
        assertNull(alarms().getNextScheduledAlarm());
    }

    @Test
    public void cancelledPushesAreUnscheduled() {
        activity.localPush("60", "one", "1");
        activity.localPush("120", "two", "2");
        // Cancelling by 150391 removes one of the two alarms and leaves the other.
        assertEquals("true", activity.cancelLocalPush("150391"));
        assertEquals(1, alarms().getScheduledAlarms().size());
        activity.localPush("180", "three", "3");
        // storeRequestCode followed by a pause and resume leaves no alarm scheduled, including the
        // one set after the cancel.
        activity.storeRequestCode();
        controller.pause().resume();
        assertTrue(alarms().getScheduledAlarms().isEmpty());
    }
}
