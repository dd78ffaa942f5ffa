/*
 * Posts one auto-cancelling notification whose title and text come from a JSON object and whose
 * tap opens MainActivity2.
 */
package common;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.welnorio.nineapps.new9apps.MainActivity2;
import com.welnorio.nineapps.new9apps.R;

import org.json.JSONObject;

public class Utils {

    Context context;

    public Utils(Context context) {
        this.context = context;
    }

    public void notify(JSONObject notification) throws Exception {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist from API 26 on, and there the builder's promotion channel must be
        // registered or nothing shows; creating an already existing channel again is harmless.
        if (Build.VERSION.SDK_INT >= 26) {
            nm.createNotificationChannel(new NotificationChannel("promotion",
                    context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
        }
        // FLAG_IMMUTABLE is required for PendingIntents when targeting API 31 and above.
        PendingIntent open = PendingIntent.getActivity(context, 0,
                new Intent(context, MainActivity2.class), PendingIntent.FLAG_IMMUTABLE);
        // The fixed id 1 makes each new notification replace the previous one; a missing title or
        // message makes getString throw before notify runs, so nothing is posted.
        nm.notify(1, new NotificationCompat.Builder(context, "promotion")
                .setSmallIcon(R.drawable.ic_blank)
                .setContentTitle(notification.getString("title"))
                .setContentText(notification.getString("message"))
                .setContentIntent(open)
                .setAutoCancel(true)
                .build());
    }
}
