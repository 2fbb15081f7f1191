/*
 * Runs the storage and memory, ads and notification jobs in turn in one Robolectric run, printing
 * every result instead of asserting it. Before each group the device state is set through shadows.
 * call reaches members by name the way the game's scripts do, and idle drains the main looper,
 * where ad load answers and broadcasts are delivered. printNotification and printAlarm read back
 * what the library left with the notification and alarm managers. The order of steps matters: ads
 * report loaded only after idle, and the service step needs the intent of the alarm that almOn set
 * just before.
 */
package example;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdView;
import com.unity3d.player.UnityPlayerActivity;
import com.valroren.plugin.plugin;

import game.syronor.kemcoadmob.syronorAdMobBanner;
import game.syronor.kemcoadmob.syronorAdMobCallbackInterface;
import game.syronor.kemcoadmob.syronorAdMobInterstitial;

import java.lang.reflect.Method;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowStatFs;

import syronor.support.lib.NotificationBroadcastReceiver;
import syronor.support.lib.NotificationIntentService;
import syronor.support.lib.localNotification;

/**
 * Does the game's part under Robolectric: builds the game's activity, then calls the library once
 * for every job, as the game's scripts do through AndroidJavaObject, and prints what comes back.
 * Run by the README's example command; the plain test run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
public class GameExample {
    /** AndroidJavaObject.Call: by name, package-private and protected members included. */
    static Object call(Object target, String name, Object... args) throws Exception {
        // getDeclaredMethods lists only this class's own methods, public or not, and none that are
        // inherited. The first method with a matching name and argument count wins, so two
        // overloads with the same count are not told apart by type.
        for (Method method : target.getClass().getDeclaredMethods()) {
            if (method.getName().equals(name) && method.getParameterCount() == args.length) {
                // Needed for package-private and protected members such as the service's
                // onHandleIntent.
                method.setAccessible(true);
                // Primitive arguments arrive boxed (Long, Integer), and invoke unboxes them for
                // long and int parameters.
                return method.invoke(target, args);
            }
        }
        // No method has this name with this many parameters.
        throw new NoSuchMethodException(name);
    }

    static void idle() {
        // Runs every task queued on the main looper. Without it, posted ad answers and broadcasts
        // stay pending.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static syronorAdMobCallbackInterface callback(final String name) {
        // Each event line is tagged with name, so the banner, malformed banner and interstitial
        // events can be told apart in the output.
        return new syronorAdMobCallbackInterface() {
            public void adLoad() { System.out.println(name + " event: load"); }
            public void adError(int errorCode) { System.out.println(name + " event: error " + errorCode); }
            public void adOpen() { System.out.println(name + " event: open"); }
            public void adClick() { System.out.println(name + " event: click"); }
            public void adClose() { System.out.println(name + " event: close"); }
        };
    }

    static void printNotification(Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Looks up localNotification.NOTIFICATION_ID. A later notify with the same id replaces the
        // earlier one, so this prints the newest notification.
        Notification notification = shadowOf(manager).getNotification(localNotification.NOTIFICATION_ID);
        // getSavedIntent returns the intent wrapped in the content PendingIntent, and its
        // component is the class a tap opens.
        System.out.println("  notification 1: " + notification.extras.getCharSequence(Notification.EXTRA_TITLE)
                + " / " + notification.extras.getCharSequence(Notification.EXTRA_TEXT)
                + ", opens " + shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    static ShadowAlarmManager.ScheduledAlarm printAlarm(Context context) {
        AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // Returns the next pending alarm without removing it, or null when none is set.
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).peekNextScheduledAlarm();
        if (alarm == null) {
            System.out.println("  alarm: none");
            return null;
        }
        Intent intent = shadowOf(alarm.operation).getSavedIntent();
        // Shown as time left from now, so it reads a little under the delay that was scheduled.
        System.out.println("  alarm: in " + (alarm.triggerAtTime - System.currentTimeMillis()) + " ms, "
                + Arrays.toString(intent.getStringArrayExtra("ALM_TITLE")) + " "
                + Arrays.toString(intent.getStringArrayExtra("ALM_MESSAGE")) + " "
                + Arrays.toString(intent.getLongArrayExtra("ALM_DELAY")));
        // Returned so run can take the service intent out of the alarm's PendingIntent.
        return alarm;
    }

    @Test
    public void run() throws Exception {
        // Built first, since plugin, the ads and the notifications all work against this running
        // activity.
        UnityPlayerActivity activity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        Application app = activity.getApplication();

        System.out.println("== storage and memory");
        // The device: mounted external storage, one 32 GB file system, 1.5 GB of memory free.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // 8,000,000 total and 2,500,000 available 4096-byte blocks: 32,768,000,000 bytes in all,
        // 10,240,000,000 available.
        ShadowStatFs.registerStats("/", 8000000, 2500000, 2500000);
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        memory.availMem = 1500000000L;
        memory.threshold = 200000000L;
        // This is the memory report that get_used_heap reads back.
        shadowOf((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
        plugin storage = new plugin();
        // Kept because the two size queries take a path.
        String memPath = (String) call(storage, "get_mem_path");
        System.out.println("sdcard path: " + call(storage, "get_sdcard_path"));
        System.out.println("memory path: " + memPath);
        System.out.println("sdcard readable: " + call(storage, "sdcard_read_chk")
                + ", writable: " + call(storage, "sdcard_write_chk"));
        System.out.println("available bytes: " + call(storage, "getAvailableSize", memPath)
                + " of " + call(storage, "getAllSize", memPath));
        // The long literals box to Long and the selectors to Integer, matching the (long, int)
        // parameters that invoke unboxes into.
        System.out.println("1 GB free in data: " + call(storage, "get_empty_mem_chk", 1000000000L, 0)
                + ", on sdcard: " + call(storage, "get_empty_mem_chk", 1000000000L, 1)
                + "; 20 GB on sdcard: " + call(storage, "get_empty_mem_chk", 20000000000L, 1));
        System.out.println("heap: " + Arrays.toString((long[]) call(storage, "get_used_heap")));
        System.out.println("package: " + call(storage, "get_package_name"));

        System.out.println("== ads");
        // The id has the form ca-app-pub-<digits>/<digits>, so the load succeeds once idle runs;
        // BOTTOM anchors the banner to the bottom edge.
        syronorAdMobBanner banner = new syronorAdMobBanner(activity, "ca-app-pub-1234567890123456/1234567890",
                syronorAdMobBanner.BOTTOM);
        banner.setCallbackInterface(callback("banner"));
        // show is called only after idle, because a show before the load completes does nothing.
        idle();
        banner.show();
        System.out.println("banner loaded: " + banner.isAdload() + ", shown: " + banner.isAdShow());
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The banner is found as the AdView child of the content frame; tapping it reports click,
        // open and close through the callback.
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i) instanceof AdView) content.getChildAt(i).performClick();
        }
        banner.close();
        System.out.println("banner shown after close: " + banner.isAdShow());
        // This id does not have the accepted form, so after idle the callback gets error 1; the
        // two-argument constructor places the banner at the top.
        syronorAdMobBanner badBanner = new syronorAdMobBanner(activity, "not-an-id");
        badBanner.setCallbackInterface(callback("malformed banner"));
        idle();

        syronorAdMobInterstitial interstitial = new syronorAdMobInterstitial(activity,
                "ca-app-pub-1234567890123456/9876543210");
        interstitial.setCallbackInterface(callback("interstitial"));
        // The interstitial starts loading on construction but reports unloaded until idle delivers
        // the answer.
        System.out.println("interstitial loaded: " + interstitial.isAdload());
        idle();
        System.out.println("interstitial loaded: " + interstitial.isAdload());
        interstitial.show();
        // show adds a full-screen overlay as the newest child of content. Tapping it closes the
        // overlay and asks for a new ad, so isAdload is false until the next idle.
        View overlay = content.getChildAt(content.getChildCount() - 1);
        overlay.performClick();
        System.out.println("interstitial loaded after close: " + interstitial.isAdload());
        idle();
        System.out.println("interstitial reloaded: " + interstitial.isAdload());

        System.out.println("== notifications");
        // Posts at once, with the app label as the title.
        localNotification.localNotificationSet(activity, "Your stamina is full");
        System.out.println("posted now:");
        printNotification(app);
        // Two entries, 60,000 and 3,600,000 ms. Only the first is scheduled, and that alarm
        // carries both entries.
        localNotification.almOn(activity, new String[] {"Daily bonus", "Come back"}, new long[] {60000L, 3600000L});
        System.out.println("scheduled:");
        ShadowAlarmManager.ScheduledAlarm alarm = printAlarm(app);
        // The intent this alarm would deliver goes straight to the service, as if the alarm had
        // fired.
        Intent fired = shadowOf(alarm.operation).getSavedIntent();
        NotificationIntentService service = Robolectric.buildIntentService(NotificationIntentService.class, fired)
                .create().get();
        // onHandleIntent posts the first entry and schedules the rest, so afterwards the alarm for
        // the 3,600,000 ms entry is pending.
        call(service, "onHandleIntent", fired);
        System.out.println("alarm fired:");
        printNotification(app);
        printAlarm(app);
        // Cancels the pending alarm, so printAlarm prints none.
        localNotification.almOff(activity);
        System.out.println("cancelled:");
        printAlarm(app);

        NotificationBroadcastReceiver receiver = new NotificationBroadcastReceiver();
        // Registered for this action only, so the broadcast below reaches just this receiver.
        app.registerReceiver(receiver, new IntentFilter("example.NOTIFY"));
        Intent broadcast = new Intent("example.NOTIFY").putExtra("ALM_MESSAGE", new String[] {"From a broadcast"});
        app.sendOrderedBroadcast(broadcast, null);
        // The ordered broadcast is delivered only when the main looper is idled.
        idle();
        // The receiver passes the broadcast's extras to a start of NotificationIntentService and
        // holds a wake lock meanwhile.
        Intent started = shadowOf(app).getNextStartedService();
        ComponentName target = started.getComponent();
        System.out.println("broadcast handed to " + target.getClassName() + " with "
                + Arrays.toString(started.getStringArrayExtra("ALM_MESSAGE")) + ", wake lock held: "
                + ShadowPowerManager.getLatestWakeLock().isHeld());
    }
}
