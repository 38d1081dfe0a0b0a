/*
 * Turns call-state changes below Android P into actions: ringing starts IncomingCallService with
 * the caller's number, every later change stops it, and the end of an incoming call may open
 * CallAsisstantActivity. Static fields carry the call across callbacks: lastState separates a
 * missed ring (ringing to idle) from an answered call (ringing, offhook, idle), while isIncoming,
 * savedNumber and callStartTime supply the activity's extras. An outgoing call ends with no
 * activity.
 */
package com.bradazo.truephonecaller.phonestatelistener;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.bradazo.truephonecaller.callasisstant.CallAsisstantActivity;
import com.bradazo.truephonecaller.services.IncomingCallService;

import java.util.Date;

public class CustomPhoneStateListener extends PhoneStateListener {


    Context context; //Context to start services and activities
    /**
     * Set at ringing and cleared when offhook follows a non-ringing state, so it shows whether the
     * current call began as a ring.
     */
    private static boolean isIncoming; // check for incoming calls
    private static String savedNumber;  //because the passed incoming is only valid in ringing
    /**
     * Starts idle, so the first ringing callback counts as a change.
     */
    private static int lastState = TelephonyManager.CALL_STATE_IDLE;
    /**
     * Set at ringing, or at offhook for outgoing calls, and sent in milliseconds as the startTime
     * extra.
     */
    private static Date callStartTime;


    public CustomPhoneStateListener(Context context) {
        super();
        this.context=context;
    }

    @Override
    public void onCallStateChanged(int state, String incomingNumber) {

      // On Android P and above every callback is ignored and no state is updated.
      if(Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
          //if there isn't any change then do nothing
          if (lastState == state) {
              //No change, debounce extras
              return;
          }
          // Read on each change; the assistant counts as on when the key was never stored.
          boolean isAssistantOn = context.getSharedPreferences("com.bradazo.truephonecaller.defaultvalues", Context.MODE_PRIVATE).getBoolean("com.bradazo.truephonecaller.assistant.turn.on", true);
          switch (state) {
              case TelephonyManager.CALL_STATE_RINGING:
                  Intent incomingServiceIntent = new Intent(context, IncomingCallService.class);
                  incomingServiceIntent.putExtra("incomingNumber", incomingNumber);
                  // From Android O a background start needs startForegroundService, which requires
                  // the service to call startForeground soon after.
                  if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                      context.startForegroundService(incomingServiceIntent);
                  } else {
                      context.startService(incomingServiceIntent);
                  }
                  isIncoming = true;
                  callStartTime = new Date();
                  CustomPhoneStateListener.savedNumber = incomingNumber;

                  break;
              case TelephonyManager.CALL_STATE_OFFHOOK:
                  //Transition of ringing->offhook are pickups of incoming calls; the incoming call info is kept
                  Intent intent2 = new Intent(context, IncomingCallService.class);
                  context.stopService(intent2);


                  // Offhook straight from idle is an outgoing call, so the incoming flag is
                  // cleared and timing starts here; after ringing, the ring's start time is kept.
                  if (lastState != TelephonyManager.CALL_STATE_RINGING) {
                      isIncoming = false;
                      callStartTime = new Date();
                  }

                  break;
              case TelephonyManager.CALL_STATE_IDLE:
                  //Went to idle-  this is the end of a call.  What type depends on previous state(s)
                  Intent intent = new Intent(context, IncomingCallService.class);
                  context.stopService(intent);

                  // Example: idle, ringing, idle lands here; idle, ringing, offhook, idle goes to
                  // the isIncoming branch below.
                  if (lastState == TelephonyManager.CALL_STATE_RINGING) {
                      //Ring but no pickup-  a miss
                      if (isAssistantOn) {
                          Intent miss = new Intent(context, CallAsisstantActivity.class);

                          miss.putExtra("savedNumber", CustomPhoneStateListener.savedNumber);

                          miss.putExtra("startTime", callStartTime.getTime());
                          // 69: missed call event
                          miss.putExtra("eventType", 69);
                          // Needed because the context need not be an activity.
                          miss.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                          context.startActivity(miss);

                      }

                  } else if (isIncoming) {
                      if (isAssistantOn) {
                          Intent end = new Intent(context, CallAsisstantActivity.class);

                          end.putExtra("savedNumber", CustomPhoneStateListener.savedNumber);

                          end.putExtra("startTime", callStartTime.getTime());
                          end.putExtra("endTime", new Date().getTime());
                          // 96: answered incoming call ended
                          end.putExtra("eventType", 96);
                          end.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                          context.startActivity(end);
                      }
                  }


                  break;
              default:
                  Intent stopIntent = new Intent(context, IncomingCallService.class);
                  context.stopService(stopIntent);
                  break;
          }
          // Stored only after a handled change, so the next callback compares against it.
          lastState = state;
      }
    }
}
