/*
 * Hands any broadcast it receives to NotificationIntentService as a wakeful start, so a wake lock
 * is held until the service calls completeWakefulIntent.
 */
package syronor.support.lib;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import androidx.legacy.content.WakefulBroadcastReceiver;

public class NotificationBroadcastReceiver extends WakefulBroadcastReceiver {
	/** {@inheritDoc} */
	@Override
	public void onReceive(Context context, Intent intent) {

                // setComponent retargets the received intent itself, so its ALM_* extras reach the
                // service unchanged.
                startWakefulService(context,
                                    intent.setComponent(new ComponentName(context.getPackageName(), NotificationIntentService.class.getName()))
                                    );
                setResultCode( Activity.RESULT_OK );

	}
}
