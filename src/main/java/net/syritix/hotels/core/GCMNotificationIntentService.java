/*
 * Turns incoming Google Cloud Messaging intents into status-bar notifications on the IntentService
 * worker thread. onHandleIntent asks GoogleCloudMessaging for the message type and, only for
 * regular messages, passes the "title" and "message" extras to sendNotification. That method
 * converts the HTML message to plain text and posts a notification that opens SplashActivity.
 * Every intent is handed to GcmBroadcastReceiver.completeWakefulIntent once handling ends.
 */
package net.syritix.hotels.core;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.android.gms.gcm.GoogleCloudMessaging;

import net.syritix.hotels.core.components.activities.SplashActivity;

import org.json.JSONException;
import org.jsoup.Jsoup;

public class GCMNotificationIntentService extends IntentService {
    public static final int NOTIFICATION_ID = 1;
    private NotificationManager mNotificationManager;
    NotificationCompat.Builder builder;

    /**
     * Every notification is posted with this one id, so a new push replaces the one already
     * showing instead of adding another.
     */
    private static final int NOTI_ID = 1245;

    public static final String TAG = "GCMNotificationIntentService";

    public GCMNotificationIntentService() {
        super("GcmIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Bundle extras = intent.getExtras();
        GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(this);
        String messageType = gcm.getMessageType(intent);

        // An intent with empty extras is not classified at all but still reaches
        // completeWakefulIntent below.
        if (!extras.isEmpty()) {
            // Send errors and deleted-message notices are ignored; only regular messages are shown
            if (GoogleCloudMessaging.MESSAGE_TYPE_SEND_ERROR.equals(messageType)) {

            } else if (GoogleCloudMessaging.MESSAGE_TYPE_DELETED.equals(messageType)) {

            } else if (GoogleCloudMessaging.MESSAGE_TYPE_MESSAGE.equals(messageType)) {
                try {
                    // Missing extras fall back to the app name as the title and an empty message.
                    sendNotification(extras.getString("title", getString(R.string.app_name)), extras.getString("message", ""));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Log.i(TAG, "Received: " + extras.toString());
            }
        }
        // Runs on every path, including ignored types and the empty-extras case.
        GcmBroadcastReceiver.completeWakefulIntent(intent);
    }

    private void sendNotification(String title, String msg) throws JSONException {
        // The default in onHandleIntent only covers an absent key, so a present but blank title
        // such as "  " is replaced here.
        if (title.trim().isEmpty())
            title = getString(R.string.app_name);
        // Jsoup drops markup and keeps the text, so "<b>Hi</b> there" is shown as "Hi there".
        String messaggio = Jsoup.parse(msg).text();

        NotificationManager notificationManager =
                (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
        Intent apriIntent = new Intent(this,
                SplashActivity.class);

        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and refreshes its
        // extras.
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0, apriIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(this)
                        .setSmallIcon(this.getApplicationInfo().icon)
                        .setContentTitle(title)
                        .setContentText(messaggio)
                        .setAutoCancel(true)
                        .setDefaults(Notification.DEFAULT_ALL)
                        .setStyle(new NotificationCompat.BigTextStyle().bigText(messaggio));
        mBuilder.setContentIntent(contentIntent);
        // API 17 and later use build(); older releases use getNotification().
        if (Build.VERSION.SDK_INT > 16) {
            notificationManager.notify(NOTI_ID, mBuilder.build());
        } else {
            notificationManager.notify(NOTI_ID, mBuilder.getNotification());
        }
    }
}
