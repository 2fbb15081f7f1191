/*
 * Handles one step of a chain of scheduled notifications. Each intent carries parallel arrays of
 * titles, messages and delays. The service posts the first entry, then drops the head of each
 * array and sets an AlarmManager alarm that starts it again with the remaining entries after the
 * next delay. With one entry left and the repeat flag set, it reschedules that same entry. It
 * shares request code 0 and FLAG_UPDATE_CURRENT with localNotification.almOn and almOff, so they
 * all address the same pending alarm.
 */
package syronor.support.lib;

import android.app.AlarmManager;
import android.app.IntentService;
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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

public class NotificationIntentService extends IntentService {
    NotificationCompat.Builder builder;

    private NotificationManager mNotificationManager;

    /**
     * The name passed to IntentService names its worker thread.
     */
    public NotificationIntentService() {
        super( "NotificationIntentService" );
    }

    /**
     * Runs on the IntentService worker thread, one intent at a time, so steps of a chain never
     * overlap.
     */
    @Override
    protected void onHandleIntent( Intent pIntent ) {
        String[] mtitle      = pIntent.getStringArrayExtra(     "ALM_TITLE" );
        String[] mmsg        = pIntent.getStringArrayExtra(     "ALM_MESSAGE" );
        long   [] mdelay     = pIntent.getLongArrayExtra(       "ALM_DELAY" );
        // A missing ALM_REPEAT reads as false; _almOn writes the extra only when repeat is true.
        boolean   mrepeat    = pIntent.getBooleanExtra(         "ALM_REPEAT", false );
        
        if ( mmsg == null ) {
            Toast.makeText( this, "message not data", Toast.LENGTH_LONG).show();
            NotificationBroadcastReceiver.completeWakefulIntent( pIntent );
            return;
        }
        // An empty first message ends the chain without posting or rescheduling.
        if ( mmsg[0].equals("") ) {
            NotificationBroadcastReceiver.completeWakefulIntent( pIntent );
            return;
        }
        localNotificationServicesSet(this, mtitle[0],mmsg[0]);

        // Delays are relative to when each step fires: with delays {60000, 3600000}, the first
        // notification shows 60 s after scheduling, and this branch schedules the second 3600000
        // ms later, 61 minutes after the start.
        if ( mmsg.length > 1 ){
        	final String[] wmsg       = strRemoveLead( mmsg );
        	final String[] wtitle     = strRemoveLead( mtitle );
        	// Copies every delay but the first, so {60000, 3600000} becomes {3600000}, lining up
        	// with the shortened title and message arrays.
        	final long []  wdelay     = new long[mdelay.length -1];
        	for ( int i=0; i<wdelay.length; i++) {
        	    wdelay[i] = mdelay[ i+1 ];
        	}
        	_almOn(this, wtitle, wmsg, wdelay, mrepeat);

        } else {
        	// A single remaining entry without repeat ends the chain here; with repeat, the same
        	// entry fires again every delay[0] ms.
        	if ( mrepeat) {
        	    _almOn(this, mtitle, mmsg, mdelay, mrepeat);
        	}
        	
        }
        // Reached on both branches; it releases the wake lock when the intent came through
        // NotificationBroadcastReceiver.
        NotificationBroadcastReceiver.completeWakefulIntent( pIntent );
    }

    /**
     * Works like localNotification.almOn but takes the service as context and carries the repeat
     * flag forward. The length check guards the index pairing that the next step relies on.
     */
    private static void _almOn( IntentService mContext,
				final String[] title,
				final String[] msg,
				final long[] delay,
				final boolean repeat ) {
        if ( msg.length != title.length     ||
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
        if ( repeat ) {
            mainIntent.putExtra( "ALM_REPEAT",   true       );
        } 
        // Intent matching ignores extras, so this resolves to the same PendingIntent as any
        // outstanding chain, and FLAG_UPDATE_CURRENT replaces its extras with the new arrays.
        PendingIntent pintent = PendingIntent.getService(  mContext.getApplication(), 0, mainIntent, PendingIntent.FLAG_UPDATE_CURRENT );

        AlarmManager almService =(AlarmManager)mContext.getApplication().getSystemService(Context.ALARM_SERVICE);
            
        // Only delay[0] is used; RTC_WAKEUP counts in wall-clock time and wakes the device when
        // the alarm fires.
        almService.set(AlarmManager.RTC_WAKEUP, now + delay[0] ,pintent);

    }
    
    
    /**
     * Returns a new array without the first element: {"a","b","c"} gives {"b","c"}. An empty array
     * makes remove(0) throw IndexOutOfBoundsException.
     */
    public String[] strRemoveLead( String[] mstrs ) {
	List<String> wstrs = new ArrayList<String>(Arrays.asList(mstrs));
	wstrs.remove( 0 );
	return wstrs.toArray( new String[wstrs.size()] );
    }


    /**
     * Posts a notification that opens the activity named by the PlayMainActivity meta-data entry.
     * It returns without posting if that entry or its class cannot be resolved.
     */
    private static void localNotificationServicesSet(IntentService mContext, String mtitle, String msg) {
        NotificationManager mNotificationManager;

        mNotificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);

        ApplicationInfo info = null;

        Context con = mContext.getApplicationContext();
        PackageManager pkgman = con.getPackageManager();


        Class<?> MyActivity = null;
        try {
            info = pkgman.getApplicationInfo(con.getPackageName(), PackageManager.GET_META_DATA);
            String className = info.metaData.getString("PlayMainActivity");
            // Passing false loads the class without running its static initializers; only the
            // Class object is needed for the intent.
            MyActivity = Class.forName(className, false, mContext.getClassLoader());
        } catch (Exception e) {
            return;
        }

        Intent notifyintent = new Intent( mContext, MyActivity);
        PendingIntent intent = PendingIntent.getActivity(con, 10, notifyintent, 0);

	// アイコン指定
	int nid;
	// If reading the firebase default icon meta-data throws, the small icon falls back to the
	// application icon.
	try {
	    ApplicationInfo notiinfo = mContext.getPackageManager().getApplicationInfo(
                    mContext.getPackageName(), PackageManager.GET_META_DATA);
	    nid = notiinfo.metaData.getInt("com.google.firebase.messaging.default_notification_icon");
	} catch (Exception e) {
	    nid = info.icon;
	}

        // The large icon is always decoded from the application icon resource here, whatever small
        // icon was chosen.
        Bitmap largeIcon = BitmapFactory.decodeResource( con.getResources(), info.icon);
        Notification notification = new NotificationCompat.Builder(con).setSmallIcon( nid). setLargeIcon(largeIcon).
            setContentIntent(intent).setContentTitle( mtitle ).setAutoCancel(true).setContentText(msg).build();
	        
        // The shared id makes each notification replace the previous one.
        mNotificationManager.notify(localNotification.NOTIFICATION_ID, notification);
    }

}
