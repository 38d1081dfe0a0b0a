package com.bradazo.truephonecaller.phonestatelistener;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

public class PhoneStateReceiver extends BroadcastReceiver {
    private static CustomPhoneStateListener customPhoneListener;

    @Override
    public void onReceive(Context context, Intent intent) {
        TelephonyManager telephony = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
        // Each broadcast replaces the listener with a fresh one. Listeners share static state, so a
        // repeated state change is dropped by the equality check.
        if (customPhoneListener != null) {
            telephony.listen(customPhoneListener, PhoneStateListener.LISTEN_NONE);
        }
        customPhoneListener = new CustomPhoneStateListener(context);
        telephony.listen(customPhoneListener, PhoneStateListener.LISTEN_CALL_STATE);
    }
}
