package net.syritix.hotels.core;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.WakefulBroadcastReceiver;

/**
 * Riceve i messaggi GCM e li passa a GCMNotificationIntentService tenendo sveglio il dispositivo.
 */
public class GcmBroadcastReceiver extends WakefulBroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        ComponentName comp = new ComponentName(context, GCMNotificationIntentService.class);
        startWakefulService(context, intent.setComponent(comp));
    }
}
