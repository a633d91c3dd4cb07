/*
 * Handles the broadcast from the alarm that Timer schedules and opens RingActivity. The new-task
 * flag is needed because a receiver's context is not an activity.
 */
package com.tortelor.peppapigcallgame;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class AlarmBReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Intent ring_intent = new Intent(context, RingActivity.class);
        ring_intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(ring_intent);
    }
}
