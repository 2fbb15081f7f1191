/*
 * Entry points an activity calls to post a notification now or to schedule a chain of them.
 * localNotificationSet builds and posts one immediately. The almOn overloads turn their arguments
 * into parallel title, message and delay arrays, using the app label as the default title. They
 * pass these arrays to NotificationIntentService through one AlarmManager alarm, which almOff
 * cancels. Every notification uses NOTIFICATION_ID, so a new one replaces the one showing.
 */
package syronor.support.lib;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;

import java.util.Calendar;

public class localNotification {
    /**
     * Also used by NotificationIntentService, so scheduled and immediate notifications share one
     * slot.
     */
    public static final int NOTIFICATION_ID = 1;

    private static final String    NORMAL_TYPE = "type";

    public static void localNotificationSet(Activity mContext, final String msg) {
        localNotificationSet(mContext,getAppName( mContext),msg);
    }

    /**
     * Returns the app label from PackageManager, or an empty title if the lookup throws.
     */
    private static String getAppName(final Activity mContext) {
        String appname = "";
        Context con = mContext.getApplicationContext();

        PackageManager pkgman = mContext.getApplicationContext().getPackageManager();
        try {
            ApplicationInfo info = pkgman.getApplicationInfo(con.getPackageName(), PackageManager.GET_META_DATA);
            appname = (String) info.loadLabel(pkgman);

        } catch (Exception e) {
        }
        return appname;
    }
    
    /**
     * Resolves the target activity from PlayMainActivity meta-data and returns silently, posting
     * nothing, if the entry or class is missing.
     */
    public static void localNotificationSet(Activity mContext, final String mtitle, final String msg) {
        NotificationManager mNotificationManager;

        mNotificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);

        ApplicationInfo info = null;

        Context con = mContext.getApplicationContext();
        PackageManager pkgman = con.getPackageManager();


        Class<?> MyActivity = null;
        try {
            info = pkgman.getApplicationInfo(con.getPackageName(), PackageManager.GET_META_DATA);
            String className = info.metaData.getString("PlayMainActivity");
            MyActivity = Class.forName(className, false, mContext.getClassLoader());
        } catch (Exception e) {
            return;
        }

        Intent notifyintent = new Intent( mContext, MyActivity);
        // Request code 10 with no flags hands back the same PendingIntent on later calls for the
        // same activity.
        PendingIntent intent = PendingIntent.getActivity(con, 10, notifyintent, 0);

	// アイコン指定
	int nid;
	try {
	    ApplicationInfo notiinfo = mContext.getPackageManager().getApplicationInfo(
                    mContext.getPackageName(), PackageManager.GET_META_DATA);
	    nid = notiinfo.metaData.getInt("com.google.firebase.messaging.default_notification_icon");
	} catch (Exception e) {
	    nid = info.icon;
	}

        // Unlike the service version, the large icon here is decoded from nid, the same resource
        // as the small icon.
        Bitmap largeIcon = BitmapFactory.decodeResource( con.getResources(), nid);
        Notification notification = new NotificationCompat.Builder(con).setSmallIcon( nid).setLargeIcon(largeIcon).
            setContentIntent(intent).setContentTitle( mtitle ).setAutoCancel(true).setContentText(msg).build();
	        
        mNotificationManager.notify(NOTIFICATION_ID, notification);
    }

    /**
     * Wraps a single entry into one-element arrays for the array overload.
     */
    public static void almOn(final Activity mContext, final String mtitle, final String mmsg, final long mdelay) {

        String[] title = { mtitle } ;
        String[] msg = { mmsg };
        long[] delay = { mdelay };

        almOn(mContext, title, msg, delay);
    }

    /**
     * Uses the app label as the title of the single entry.
     */
    public static void almOn(final Activity mContext, final String mmsg, final long mdelay) {

        String[] title = { getAppName(mContext)     } ;
        String[] msg   = { mmsg  };
        long[] delay   = { mdelay };

        almOn( mContext, title, msg, delay);
    }

    /**
     * Gives every message the app label as its title: messages {"a","b"} get titles {label,
     * label}.
     */
    public static void almOn(final Activity mContext, final String[] msg, final long[] mdelay) {

        final String appname = getAppName( mContext );
        final String[] title = new String[msg.length];
        for ( int i=0; i<msg.length; i++ ) {
            title[i] = appname;
        }
        almOn( mContext, title, msg, mdelay );
    }

    /**
     * Schedules only the first entry, after delay[0] ms; the service consumes the rest one by one.
     * No ALM_REPEAT is set, so the chain ends after its last entry. Empty arrays pass the length
     * check but make delay[0] throw ArrayIndexOutOfBoundsException.
     */
    public static void almOn(final Activity mContext,
			     final String[] title,
			     final String[] msg,
			     final long[] delay ) {
        if ( msg.length != title.length ||
             msg.length != delay.length ) {
            Toast.makeText(mContext, "notification title or message or delay error", Toast.LENGTH_LONG).show();
            return;
        }

        Calendar mCalendar = Calendar.getInstance();
        long now = mCalendar.getTimeInMillis();

        Intent mainIntent = new Intent( mContext.getApplication(), NotificationIntentService.class );
        mainIntent.putExtra(     "ALM_TITLE" ,   title      );
        mainIntent.putExtra(     "ALM_MESSAGE" , msg        );
        mainIntent.putExtra(     "ALM_DELAY" ,   delay      );
        // Because extras do not affect intent matching, a second almOn call replaces any pending
        // chain instead of adding another.
        PendingIntent pintent = PendingIntent.getService(  mContext.getApplication(), 0, mainIntent, PendingIntent.FLAG_UPDATE_CURRENT );

        AlarmManager almService =(AlarmManager)mContext.getApplication().getSystemService(Context.ALARM_SERVICE);
            
        almService.set(AlarmManager.RTC_WAKEUP, now + delay[0] ,pintent);
    }

        /**
         * Builds an intent with no extras, which still matches the PendingIntent set by almOn or
         * the service, so cancel removes the pending alarm. A notification already showing stays.
         */
        public static void almOff(Activity mContext){
            Intent mainIntent = new Intent( mContext.getApplication(), NotificationIntentService.class );
            PendingIntent pintent = PendingIntent.getService(  mContext.getApplication(), 0, mainIntent, PendingIntent.FLAG_UPDATE_CURRENT );

            AlarmManager almService =(AlarmManager)mContext.getApplication().getSystemService(Context.ALARM_SERVICE);
            almService.cancel(pintent);
        }

}
