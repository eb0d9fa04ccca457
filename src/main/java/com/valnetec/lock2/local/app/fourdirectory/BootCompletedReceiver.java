/*
 * Accepts a broadcast and does nothing with it, since onReceive has an empty body.
 */
package com.valnetec.lock2.local.app.fourdirectory;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class BootCompletedReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
