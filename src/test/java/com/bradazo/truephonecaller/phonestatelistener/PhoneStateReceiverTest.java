/*
 * Robolectric tests follow the phone-state path. A PHONE_STATE_CHANGED broadcast at API 27 makes
 * the app register a call-state listener, and each test then pushes call states through the shadow
 * TelephonyManager to that listener. A ring starts IncomingCallService with the number. Going idle
 * stops that service and opens CallAsisstantActivity with an eventType that depends on whether the
 * call was answered. The @Before step must come first, because without it no listener hears the
 * states.
 */
package com.bradazo.truephonecaller.phonestatelistener;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.bradazo.truephonecaller.callasisstant.CallAsisstantActivity;
import com.bradazo.truephonecaller.services.IncomingCallService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

@RunWith(RobolectricTestRunner.class)
public class PhoneStateReceiverTest {
    /**
     * Activities and services started by the app are recorded on shadowApp, which wraps this same
     * Application.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final ShadowApplication shadowApp = shadowOf(app);

    /** Below P, as the listener runs only there; the system's PHONE_STATE broadcast reaches the receiver. */
    @Before
    public void listenBelowP() {
        // 27 is O_MR1, the last level below P (28).
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 27);
        app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED));
        // Draining the looper lets the receiver run and register its listener before any test
        // starts.
        ShadowLooper.idleMainLooper();
    }

    private void state(int state) {
        // The shadow passes the new state and the number "5550100" to every registered call-state
        // listener.
        shadowOf(app.getSystemService(TelephonyManager.class)).setCallState(state, "5550100");
    }

    private Intent assistant() {
        // This returns the next started activity and fails unless it is the assistant carrying the
        // test number.
        Intent intent = shadowApp.getNextStartedActivity();
        assertEquals(CallAsisstantActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("5550100", intent.getStringExtra("savedNumber"));
        return intent;
    }

    @Test
    public void anUnansweredRingShowsTheRingingScreenThenTheMissedCall() {
        state(TelephonyManager.CALL_STATE_RINGING);
        Intent ringing = shadowApp.getNextStartedService();
        assertEquals(IncomingCallService.class.getName(), ringing.getComponent().getClassName());
        assertEquals("5550100", ringing.getStringExtra("incomingNumber"));
        state(TelephonyManager.CALL_STATE_IDLE);
        assertEquals(IncomingCallService.class.getName(), shadowApp.getNextStoppedService().getComponent().getClassName());
        // A ring followed by idle with no offhook is expected to produce eventType 69, and the
        // default of 0 makes a missing extra fail.
        assertEquals(69, assistant().getIntExtra("eventType", 0));
    }

    @Test
    public void anAnsweredCallThatEndsOpensTheAssistantWithItsEnd() {
        state(TelephonyManager.CALL_STATE_RINGING);
        // The sequence RINGING, OFFHOOK, IDLE marks an answered call that has now ended.
        state(TelephonyManager.CALL_STATE_OFFHOOK);
        state(TelephonyManager.CALL_STATE_IDLE);
        Intent ended = assistant();
        assertEquals(96, ended.getIntExtra("eventType", 0));
        // startTime defaults to Long.MAX_VALUE and endTime to 0, so if either extra is missing the
        // comparison fails.
        assertTrue(ended.getLongExtra("endTime", 0) >= ended.getLongExtra("startTime", Long.MAX_VALUE));
    }

    @Test
    public void anotherBroadcastReplacesTheListenerInsteadOfAddingOne() {
        // This is the second broadcast, after the one sent in @Before.
        app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED));
        ShadowLooper.idleMainLooper();
        // getListenersForFlags is reached by reflection on the shadow. A count of exactly one for
        // LISTEN_CALL_STATE shows that the old listener was replaced rather than joined.
        Iterable<?> listeners = ReflectionHelpers.callInstanceMethod(shadowOf(app.getSystemService(TelephonyManager.class)),
                "getListenersForFlags", ClassParameter.from(int.class, PhoneStateListener.LISTEN_CALL_STATE));
        int count = 0;
        for (Object listener : listeners) count++;
        assertEquals(1, count);
    }

    @Test
    public void anOutgoingCallOpensNothing() {
        // OFFHOOK with no RINGING before it counts as an outgoing call.
        state(TelephonyManager.CALL_STATE_OFFHOOK);
        state(TelephonyManager.CALL_STATE_IDLE);
        assertNull(shadowApp.getNextStartedActivity());
    }

    @Test
    public void theAssistantTurnedOffOpensNothing() {
        // commit() writes at once, so the switch is already off when the ring arrives.
        app.getSharedPreferences("com.bradazo.truephonecaller.defaultvalues", Context.MODE_PRIVATE).edit()
                .putBoolean("com.bradazo.truephonecaller.assistant.turn.on", false).commit();
        state(TelephonyManager.CALL_STATE_RINGING);
        state(TelephonyManager.CALL_STATE_IDLE);
        assertNull(shadowApp.getNextStartedActivity());
    }
}
