/*
 * Checks localNotification's posting and alarm chain, the NotificationIntentService that an alarm
 * starts, and NotificationBroadcastReceiver, reading results from the notification, alarm, toast
 * and power manager shadows. Every almOn form schedules one RTC_WAKEUP alarm for the first entry,
 * and carries all entries as parallel ALM_TITLE, ALM_MESSAGE and ALM_DELAY arrays. The service
 * posts the first entry and schedules the rest the same way, so a chain of n entries takes n
 * alarms. handle runs the service with a made-up intent in place of a real alarm firing.
 */
package syronor.support.lib;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import com.unity3d.player.UnityPlayerActivity;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowToast;

import syronor.valroren.ruinversefree.resources.R;

@RunWith(RobolectricTestRunner.class)
public class NotificationTest {
    private UnityPlayerActivity activity;
    private ShadowNotificationManager notifications;
    private ShadowAlarmManager alarms;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        notifications = shadowOf((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE));
        alarms = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
    }

    private Notification posted() {
        // Exactly one notification, since every post reuses NOTIFICATION_ID and replaces the one
        // before.
        assertEquals(1, notifications.size());
        return notifications.getNotification(localNotification.NOTIFICATION_ID);
    }

    private static String text(Notification notification, String key) {
        // String.valueOf turns a missing extra into "null", so a failure shows a value and not an
        // exception.
        return String.valueOf(notification.extras.getCharSequence(key));
    }

    /** The one pending alarm, checked to fire delay ms after a moment between from and now. */
    private Intent alarm(long from, long delay) {
        List<ShadowAlarmManager.ScheduledAlarm> scheduled = alarms.getScheduledAlarms();
        assertEquals(1, scheduled.size());
        ShadowAlarmManager.ScheduledAlarm alarm = scheduled.get(0);
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.type);
        // The trigger time is computed from the clock during the call, sometime between from and
        // now, so it must lie in [from + delay, now + delay].
        assertTrue(alarm.triggerAtTime >= from + delay && alarm.triggerAtTime <= System.currentTimeMillis() + delay);
        Intent intent = shadowOf(alarm.operation).getSavedIntent();
        // The alarm starts the service, not the activity.
        assertEquals(NotificationIntentService.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static void assertEntries(Intent intent, String[] titles, String[] messages, long[] delays) {
        assertArrayEquals(titles, intent.getStringArrayExtra("ALM_TITLE"));
        assertArrayEquals(messages, intent.getStringArrayExtra("ALM_MESSAGE"));
        assertArrayEquals(delays, intent.getLongArrayExtra("ALM_DELAY"));
    }

    private void handle(Intent intent) {
        // create() builds the service, then onHandleIntent runs on this thread, so its results can
        // be checked as soon as it returns.
        Robolectric.buildIntentService(NotificationIntentService.class, intent).create().get().onHandleIntent(intent);
    }

    @Test
    public void postsNotificationOneWithLabelOrTitleOpeningTheGame() {
        localNotification.localNotificationSet(activity, "Stamina full");
        Notification notification = posted();
        // The one-argument form uses the app label as the title.
        assertEquals("Unity Game", text(notification, Notification.EXTRA_TITLE));
        assertEquals("Stamina full", text(notification, Notification.EXTRA_TEXT));
        // FLAG_AUTO_CANCEL removes the notification when it is tapped.
        assertTrue((notification.flags & Notification.FLAG_AUTO_CANCEL) != 0);
        assertEquals(R.drawable.small_icon, notification.getSmallIcon().getResId());
        assertEquals(UnityPlayerActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());

        // The two-argument form takes the title explicitly and replaces the earlier notification.
        localNotification.localNotificationSet(activity, "Event", "Boss appeared");
        assertEquals("Event", text(posted(), Notification.EXTRA_TITLE));
        assertEquals("Boss appeared", text(posted(), Notification.EXTRA_TEXT));
    }

    @Test
    public void everyAlmOnFormSetsOneAlarmForTheFirstEntryReplacingThePendingOne() {
        long from = System.currentTimeMillis();
        localNotification.almOn(activity, "Title", "One", 5000L);
        assertEntries(alarm(from, 5000L), new String[] {"Title"}, new String[] {"One"}, new long[] {5000L});

        // (message, delay) fills the title with the app label.
        localNotification.almOn(activity, "Two", 6000L);
        assertEntries(alarm(from, 6000L), new String[] {"Unity Game"}, new String[] {"Two"}, new long[] {6000L});

        // Titles are filled with the label for each message, and the alarm uses only the first
        // delay, 7000.
        localNotification.almOn(activity, new String[] {"A", "B"}, new long[] {7000L, 8000L});
        assertEntries(alarm(from, 7000L), new String[] {"Unity Game", "Unity Game"}, new String[] {"A", "B"},
                new long[] {7000L, 8000L});

        // Only 9000 sets the alarm; the second delay, 1, stays in the arrays for the service to
        // use next. The count stays 1 each time, so each call replaces the pending alarm.
        localNotification.almOn(activity, new String[] {"T1", "T2"}, new String[] {"C", "D"}, new long[] {9000L, 1L});
        assertEntries(alarm(from, 9000L), new String[] {"T1", "T2"}, new String[] {"C", "D"}, new long[] {9000L, 1L});

        localNotification.almOff(activity);
        // almOff cancels the pending alarm.
        assertEquals(0, alarms.getScheduledAlarms().size());
    }

    @Test
    public void unequalArraysToastAndScheduleNothing() {
        // Unequal lengths fail in both call forms; each toasts, only the latest toast is checked,
        // and nothing is scheduled.
        localNotification.almOn(activity, new String[] {"T"}, new String[] {"A", "B"}, new long[] {1L, 2L});
        localNotification.almOn(activity, new String[] {"A", "B"}, new long[] {1L});
        assertEquals("notification title or message or delay error", ShadowToast.getTextOfLatestToast());
        assertEquals(0, alarms.getScheduledAlarms().size());
    }

    @Test
    public void serviceShowsFirstEntryAndSchedulesTheRest() {
        localNotification.almOn(activity, new String[] {"T1", "T2", "T3"}, new String[] {"A", "B", "C"},
                new long[] {100L, 200L, 300L});
        // A lower bound of 0 accepts any start time, since the moment of almOn was not recorded.
        Intent fired = alarm(0, 100L);
        long from = System.currentTimeMillis();
        handle(fired);
        assertEquals("T1", text(posted(), Notification.EXTRA_TITLE));
        assertEquals("A", text(posted(), Notification.EXTRA_TEXT));
        // Worked example: firing posts T1/A, then schedules 200 ms from now with the arrays
        // shifted to T2,T3 / B,C / 200,300.
        assertEntries(alarm(from, 200L), new String[] {"T2", "T3"}, new String[] {"B", "C"}, new long[] {200L, 300L});
    }

    @Test
    public void emptyOrMissingMessageEndsTheChainAndLastEntryRepeatsOnlyWithRepeat() {
        Intent last = new Intent().putExtra("ALM_TITLE", new String[] {"T"})
                .putExtra("ALM_MESSAGE", new String[] {"Daily"}).putExtra("ALM_DELAY", new long[] {500L});
        // An empty first message ends the chain: nothing is posted even though a second entry
        // follows.
        handle(new Intent(last).putExtra("ALM_MESSAGE", new String[] {"", "B"}));
        assertEquals(0, notifications.size());
        // With ALM_MESSAGE missing, the toast is posted to the main thread, so the looper is idled
        // before it is read.
        handle(new Intent().putExtra("ALM_TITLE", new String[] {"T"}));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("message not data", ShadowToast.getTextOfLatestToast());
        assertEquals(0, notifications.size());

        // A single entry without ALM_REPEAT is posted and nothing further is scheduled.
        handle(last);
        assertEquals("Daily", text(posted(), Notification.EXTRA_TEXT));
        assertEquals(0, alarms.getScheduledAlarms().size());

        long from = System.currentTimeMillis();
        // With ALM_REPEAT the last entry is scheduled again with its own 500 ms delay, and the
        // flag carries on to the next firing.
        handle(new Intent(last).putExtra("ALM_REPEAT", true));
        Intent again = alarm(from, 500L);
        assertEntries(again, new String[] {"T"}, new String[] {"Daily"}, new long[] {500L});
        assertTrue(again.getBooleanExtra("ALM_REPEAT", false));
    }

    @Test
    public void receiverHandsIntentToServiceUnderWakeLockAndAnswersOk() {
        Application app = activity.getApplication();
        app.registerReceiver(new NotificationBroadcastReceiver(), new IntentFilter("test.NOTIFY"));
        // An array, so the anonymous receiver can write the value back.
        final int[] result = {0};
        // As the final receiver of the ordered broadcast, this sees the result code that
        // NotificationBroadcastReceiver left.
        BroadcastReceiver last = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                result[0] = getResultCode();
            }
        };
        Intent broadcast = new Intent("test.NOTIFY").putExtra("ALM_MESSAGE", new String[] {"Hi"});
        // The initial code is 0, so reading RESULT_OK (-1) proves the registered receiver set it.
        app.sendOrderedBroadcast(broadcast, null, last, null, 0, null, null);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Activity.RESULT_OK, result[0]);
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(NotificationIntentService.class.getName(), started.getComponent().getClassName());
        assertArrayEquals(new String[] {"Hi"}, started.getStringArrayExtra("ALM_MESSAGE"));
        // The wake lock is still held after the service start.
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
        // Only one service start was made.
        assertNull(shadowOf(app).getNextStartedService());
    }
}
