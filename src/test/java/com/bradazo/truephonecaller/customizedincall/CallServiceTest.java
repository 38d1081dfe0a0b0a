/*
 * Robolectric tests of CallService using a real Call object whose telecom adapter is a recording
 * proxy. Each test adds a call in a chosen state, sends commands as the screen would, and fires
 * state changes through the shadow. It then compares the requests the service made on the adapter,
 * the broadcasts a local receiver caught, and the services and activities it started or stopped.
 */
package com.bradazo.truephonecaller.customizedincall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.ClassParameter.from;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.net.Uri;
import android.telecom.Call;
import android.telecom.InCallAdapter;
import android.telecom.Phone;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.android.internal.telecom.IInCallAdapter;
import com.bradazo.truephonecaller.services.IncomingCallService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.CallDetailsBuilder;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class CallServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /** What the service asked of the call, as "method" or "method:digit". */
    private final List<String> callRequests = new ArrayList<>();
    /** What the service sent to the screen, as action or action=timer text. */
    private final List<String> broadcasts = new ArrayList<>();
    private CallService service;

    @Before
    public void startServiceAndListenAsTheScreen() {
        // The service is only created, not bound by telecom, so calls reach it through direct
        // onCallAdded calls.
        service = Robolectric.buildService(CallService.class).create().get();
        IntentFilter filter = new IntentFilter();
        filter.addAction(CustomInCallActivity.BROADCAST_ACTION_UPDATE_TIMER);
        filter.addAction(CustomInCallActivity.BROADCAST_ACTION_CHANGE_TO_DIALING_STATE);
        filter.addAction(CustomInCallActivity.BROADCAST_ACTION_END_CALL);
        filter.addAction(CustomInCallActivity.BROADCAST_ACTION_CHANGE_SPEAKER_ON_OFF);
        filter.addAction(CustomInCallActivity.BROADCAST_ACTION_CHANGE_MICRO_ON_OFF);
        // One receiver stands in for the screen and records every action in order, with the timer
        // text appended when present.
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String time = intent.getStringExtra(CallService.COUNTING_TIME);
                broadcasts.add(intent.getAction() + (time == null ? "" : "=" + time));
            }
        }, filter);
    }

    private Call addCall(int state) {
        IInCallAdapter adapter = (IInCallAdapter) Proxy.newProxyInstance(IInCallAdapter.class.getClassLoader(),
                new Class<?>[]{IInCallAdapter.class}, (proxy, method, args) -> {
                    // Every adapter method is recorded by name; for playDtmfTone, the digit is the
                    // second argument.
                    callRequests.add(method.getName() + (method.getName().equals("playDtmfTone") ? ":" + args[1] : ""));
                    return null;
                });
        // Builds a Call by reflection with the proxy inside, so disconnect and tone requests end
        // up in callRequests.
        Call call = ReflectionHelpers.callConstructor(Call.class, from(Phone.class, null), from(String.class, "id"),
                from(InCallAdapter.class, new InCallAdapter(adapter)), from(String.class, app.getPackageName()),
                from(int.class, 35));
        // A tel handle is set so the service can read the number.
        shadowOf(call).setDetails(CallDetailsBuilder.newBuilder().setHandle(Uri.parse("tel:5550100")).build());
        // The state is set before onCallAdded registers its callback, so the service picks its
        // path without any dialing broadcast being sent.
        shadowOf(call).setState(state);
        service.onCallAdded(call);
        return call;
    }

    private void command(int command) {
        service.onStartCommand(new Intent(app, CallService.class)
                .putExtra("com.ulsan.koreatech.True Phone Caller.incallservice.commands", command), 0, 1);
        // LocalBroadcastManager delivers on the main looper, so idling it lets the receiver record
        // the command's broadcast.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void anOutgoingCallOpensTheScreenAndTakesItsCommands() {
        addCall(Call.STATE_DIALING);
        Intent screen = shadowOf(app).getNextStartedActivity();
        assertEquals(CustomInCallActivity.class.getName(), screen.getComponent().getClassName());
        assertEquals("5550100", screen.getStringExtra("savedNumber"));
        // The dialing text from the string resources is passed as the screen's starting state.
        assertEquals("Dialing…", screen.getStringExtra("state"));

        command(15);
        // Command 15 maps to the tone of key 5, which is started and at once stopped.
        assertEquals(List.of("playDtmfTone:5", "stopDtmfTone"), callRequests);
        command(1);
        // The disconnect request follows the two tone requests, so it is the third entry.
        assertEquals("disconnectCall", callRequests.get(2));
    }

    @Test
    public void speakerAndMuteCommandsSetAudioManagerAndTellTheScreen() {
        AudioManager audioManager = app.getSystemService(AudioManager.class);
        // No call is added here, since the speaker and mute commands act on AudioManager alone.
        command(0);
        assertTrue(audioManager.isSpeakerphoneOn());
        command(24);
        assertTrue(audioManager.isMicrophoneMute());
        assertEquals(List.of(CustomInCallActivity.BROADCAST_ACTION_CHANGE_SPEAKER_ON_OFF,
                CustomInCallActivity.BROADCAST_ACTION_CHANGE_MICRO_ON_OFF), broadcasts);
    }

    @Test
    public void anActiveCallSendsTheTimerUntilItIsDisconnected() {
        Call call = addCall(Call.STATE_DIALING);
        shadowOf(call).triggerStateChanged(Call.STATE_ACTIVE);
        // The first tick is posted on activation and shows 00:00; one second later comes 00:01.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        shadowOf(call).triggerStateChanged(Call.STATE_DISCONNECTED);
        // After the disconnect, three more seconds pass with no tick, and END_CALL is the last
        // entry.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        String timer = CustomInCallActivity.BROADCAST_ACTION_UPDATE_TIMER + "=";
        assertEquals(List.of(timer + "00:00", timer + "00:01", CustomInCallActivity.BROADCAST_ACTION_END_CALL), broadcasts);
    }

    @Test
    public void aRingingCallShowsTheRingingScreenUntilItIsAnswered() {
        Call call = addCall(Call.STATE_RINGING);
        Intent ringing = shadowOf(app).getNextStartedService();
        assertEquals(IncomingCallService.class.getName(), ringing.getComponent().getClassName());
        assertEquals("5550100", ringing.getStringExtra("incomingNumber"));
        // While the call rings, no screen opens.
        assertNull(shadowOf(app).getNextStartedActivity());

        shadowOf(call).triggerStateChanged(Call.STATE_ACTIVE);
        // Turning active stops the ringing service and then opens the in-call screen.
        assertEquals(IncomingCallService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertEquals(CustomInCallActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
