/*
 * Starts the Mobile Ads SDK once per process and reads a test-mode flag from the app's manifest
 * meta-data, keeping both in static fields that the banner and interstitial subclasses share. Only
 * the first constructor call does this work; later ones just replace myInstance.
 */
package game.syronor.kemcoadmob;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class syronorAdMobInit {
    public static syronorAdMobInit myInstance;
    private static boolean start;
    private static boolean testFlag;

    private Activity activity;

    public syronorAdMobInit(Activity activity){
        myInstance = this;
        if(!start){
            Log.d("syronorAdMobinitialize","init");
            start = true;
            // Set only in the first instance, which is the only one that uses it, for the
            // UI-thread post below.
            this.activity = activity;
            try {
                ApplicationInfo applicationInfo = activity.getPackageManager().getApplicationInfo(
                        activity.getPackageName(), PackageManager.GET_META_DATA);
                Bundle bundle = applicationInfo.metaData;
                // Absent meta-data leaves bundle null, and that or any lookup failure lands in the
                // catch, so test mode defaults to off.
                testFlag = bundle.getBoolean("syronorAdMobTestMode", false);
            }catch (Exception e){
                testFlag = false;
            }
            this.activity.runOnUiThread(new Runnable(){
                @Override
                public void run(){
                    MobileAds.initialize(syronorAdMobInit.this.activity, new OnInitializationCompleteListener() {
                        @Override
                        public void onInitializationComplete(InitializationStatus initializationStatus) {

                        }
                    });
                }
            });
        }
    }

    public boolean testModeFlag(){
        return testFlag;
    }
}
