/*
 * Drives calls for the custom in-call screen: the telecom framework hands it calls, and it reports
 * their state through broadcasts. A ringing call first goes to IncomingCallService and opens the
 * in-call screen only once it turns active; any other new call opens the screen at once. While a
 * call is active, a main-thread runnable broadcasts the elapsed time each second, and a disconnect
 * stops that runnable and the ringing screen. Commands from the screen arrive through
 * onStartCommand and act on the most recently added call.
 */
package com.bradazo.truephonecaller.customizedincall;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.telecom.Call;
import android.telecom.InCallService;
import android.text.format.DateUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bradazo.truephonecaller.MagicallApplication;
import com.bradazo.truephonecaller.R;
import com.bradazo.truephonecaller.services.IncomingCallService;

/**
 * Runs the call for CustomInCallActivity: the system binds it as the in-call UI service, the
 * screen sends it commands through startForegroundService (startService below O), and it sends
 * the call's state back through LocalBroadcastManager.
 */
public class CallService extends InCallService {
    /**
     * Extra of BROADCAST_ACTION_UPDATE_TIMER: the time since the call turned active, as mm:ss.
     */
    public static final String COUNTING_TIME = "com.ulsan.koreatech.True Phone Caller.incallservice.counting.time";

    /**
     * Tones of the pad commands 11 to 22, in the order of the keys 1-9, *, 0, #.
     */
    private static final char[] DTMF_TONES = {'1', '2', '3', '4', '5', '6', '7', '8', '9', '*', '0', '#'};

    /**
     * Holds only the most recently added call, because each onCallAdded overwrites it.
     */
    private Call mCall;
    /**
     * True from a ringing call's start until it is answered or ends.
     */
    private boolean mRinging;
    /**
     * The elapsedRealtime value from the moment the call last turned active; the timer counts from
     * here.
     */
    private long mActiveSince;
    private final Handler mTimerHandler = new Handler(Looper.getMainLooper());

    private final Runnable mTimerTick = new Runnable() {
        @Override
        public void run() {
            Intent timer = new Intent(CustomInCallActivity.BROADCAST_ACTION_UPDATE_TIMER);
            timer.putExtra(COUNTING_TIME, DateUtils.formatElapsedTime((SystemClock.elapsedRealtime() - mActiveSince) / 1000));
            LocalBroadcastManager.getInstance(CallService.this).sendBroadcast(timer);
            // Reposts itself, so ticks run every second until removeCallbacks stops them; the
            // first tick, posted on activation, shows 00:00.
            mTimerHandler.postDelayed(this, 1000);
        }
    };

    private final Call.Callback mCallCallback = new Call.Callback() {
        @Override
        public void onStateChanged(Call call, int state) {
            switch (state) {
                case Call.STATE_DIALING:
                    LocalBroadcastManager.getInstance(CallService.this)
                            .sendBroadcast(new Intent(CustomInCallActivity.BROADCAST_ACTION_CHANGE_TO_DIALING_STATE));
                    break;
                case Call.STATE_ACTIVE:
                    // A call that rang opens the in-call screen only here, already showing 00:00,
                    // and its ringing window goes away with the stopped service.
                    if (mRinging) {
                        mRinging = false;
                        stopService(new Intent(CallService.this, IncomingCallService.class));
                        openInCallScreen(call, DateUtils.formatElapsedTime(0));
                    }
                    mActiveSince = SystemClock.elapsedRealtime();
                    // Dropping any pending tick first keeps a single tick chain if the call turns
                    // active again, and the count restarts from the new mActiveSince.
                    mTimerHandler.removeCallbacks(mTimerTick);
                    mTimerHandler.post(mTimerTick);
                    break;
                case Call.STATE_DISCONNECTED:
                    // Clearing the flag matters because onCallAdded never resets it for a
                    // non-ringing call. A stale true would make a later dialing call stop the
                    // ringing service and reopen its screen when it turns active.
                    mRinging = false;
                    stopService(new Intent(CallService.this, IncomingCallService.class));
                    mTimerHandler.removeCallbacks(mTimerTick);
                    LocalBroadcastManager.getInstance(CallService.this)
                            .sendBroadcast(new Intent(CustomInCallActivity.BROADCAST_ACTION_END_CALL));
                    break;
            }
        }
    };

    @Override
    public void onCallAdded(Call call) {
        super.onCallAdded(call);
        mCall = call;
        call.registerCallback(mCallCallback);
        // The state at the moment the call is added chooses the path; later changes arrive through
        // mCallCallback.
        if (call.getState() == Call.STATE_RINGING) {
            mRinging = true;
            Intent incoming = new Intent(this, IncomingCallService.class);
            incoming.putExtra("incomingNumber", getNumber(call));
            // From O on, a service started this way must be started as a foreground service, and
            // it then has to call startForeground itself.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                startForegroundService(incoming);
            } else {
                startService(incoming);
            }
        } else {
            openInCallScreen(call, getString(R.string.call_state_dialing));
        }
    }

    @Override
    public void onCallRemoved(Call call) {
        super.onCallRemoved(call);
        call.unregisterCallback(mCallCallback);
        // Removing a call that is not the tracked one leaves mCall and the notification in place.
        if (call == mCall) {
            mCall = null;
            stopForeground(true);
        }
    }

    private static String getNumber(Call call) {
        // Takes the part of the call's handle after the scheme, so tel:123 gives 123.
        return call.getDetails().getHandle().getSchemeSpecificPart();
    }

    private void openInCallScreen(Call call, String state) {
        Intent intent = new Intent(this, CustomInCallActivity.class);
        // NEW_TASK is required because a service, not an activity, starts the screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("savedNumber", getNumber(call));
        intent.putExtra("state", state);
        startActivity(intent);
    }

    /**
     * Runs a command of CustomInCallActivity: 1 ends the call, 0 and 2 turn the speaker on and
     * off, 11 to 22 play a pad key's tone, 23 and 24 unmute and mute.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // This runs on every command, because a service started with startForegroundService must
        // call startForeground soon after or the system stops the app.
        startForeground(1, MagicallApplication.serviceNotification(this));
        // A null intent or a missing extra gives -1, which matches no case and does nothing beyond
        // the notification.
        int command = intent == null ? -1 : intent.getIntExtra("com.ulsan.koreatech.True Phone Caller.incallservice.commands", -1);
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        switch (command) {
            case 1:
                if (mCall != null) {
                    mCall.disconnect();
                }
                break;
            case 0:
            case 2:
                audioManager.setSpeakerphoneOn(command == 0);
                LocalBroadcastManager.getInstance(this)
                        .sendBroadcast(new Intent(CustomInCallActivity.BROADCAST_ACTION_CHANGE_SPEAKER_ON_OFF));
                break;
            case 23:
            case 24:
                audioManager.setMicrophoneMute(command == 24);
                LocalBroadcastManager.getInstance(this)
                        .sendBroadcast(new Intent(CustomInCallActivity.BROADCAST_ACTION_CHANGE_MICRO_ON_OFF));
                break;
            default:
                if (command >= 11 && command <= 22 && mCall != null) {
                    // Commands map to tones by offset: 15 gives DTMF_TONES[4], the tone of key 5.
                    // The tone is stopped right after it starts.
                    mCall.playDtmfTone(DTMF_TONES[command - 11]);
                    mCall.stopDtmfTone();
                }
                break;
        }
        return START_NOT_STICKY;
    }
}
