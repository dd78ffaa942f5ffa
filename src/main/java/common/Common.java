/*
 * Holds app-wide constants and device helpers: the promotion endpoint, the device identifier and
 * the installed version. The endpoint comes from the promotion.url system property, with a
 * localhost default. The identifier is the telephony device id, or the Android id when that is
 * unavailable. The version is read through the package manager.
 */
package common;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.provider.Settings;
import android.telephony.TelephonyManager;

public class Common {

    public static final boolean DEBUG = false;
    public static final String TAG = "new9apps";
    public static final String SUCCESS = "success";

    /**
     * Not final, so it can be repointed at run time, as StartApp does once its local server's port
     * is known.
     */
    public static String URL_PROMOTION = System.getProperty("promotion.url", "http://localhost:8080/promotion");

    public static String getIMEI(Activity activity, Context context) {
        try {
            String imei = ((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
            if (imei != null) {
                return imei;
            }
        } catch (SecurityException e) {
            // no READ_PHONE_STATE: fall back to the Android id
        }
        // Reached when the device id is null or reading it throws SecurityException; the result
        // can itself be null if no Android id is stored.
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String versionCode(Context context) {
        return String.valueOf(packageInfo(context).versionCode);
    }

    public static String versionName(Context context) {
        return packageInfo(context).versionName;
    }

    static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            // Any lookup failure, including NameNotFoundException, becomes unchecked, so
            // versionCode and versionName need no throws clause.
            throw new IllegalStateException(e);
        }
    }
}
