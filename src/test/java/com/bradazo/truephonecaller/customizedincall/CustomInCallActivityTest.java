/*
 * Robolectric tests drive CustomInCallActivity through its launch intent and check what it shows
 * and what it starts. An in-call launch fills the number, state and caller views, and it turns pad
 * and end-call taps into command intents for CallService. Broadcasts sent through
 * LocalBroadcastManager update the timer and finish the screen. Dial and call-log requests are
 * passed on to another installed app, or end in a toast when none exists. installOtherApp must run
 * before launch so that the shadow package manager already holds the app those requests resolve
 * to.
 */
package com.bradazo.truephonecaller.customizedincall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.provider.CallLog;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bradazo.truephonecaller.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class CustomInCallActivityTest {
    /**
     * setup() runs the activity through create, start, resume and visible, so its views exist and
     * its receivers are registered before any test reads or sends to them.
     */
    private CustomInCallActivity launch(Intent intent) {
        return Robolectric.buildActivity(CustomInCallActivity.class, intent).setup().get();
    }

    /**
     * The "savedNumber" and "state" extras are the values the first test expects back in
     * tvPhoneNumber and tvState.
     */
    private CustomInCallActivity inCall() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CustomInCallActivity.class);
        intent.putExtra("savedNumber", "5550100");
        intent.putExtra("state", "Dialing…");
        return launch(intent);
    }

    /**
     * The cast is unchecked, so the id must name a TextView in the activity's layout or a
     * ClassCastException is thrown.
     */
    private String text(CustomInCallActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Installs another app whose activity handles the filter and, like the phone's own apps, ranks first. */
    private void installOtherApp(String packageName, IntentFilter filter) throws Exception {
        // The activity is named from the package, e.g. "com.example.dialer" gives
        // "com.example.dialer.Main".
        ComponentName other = new ComponentName(packageName, packageName + ".Main");
        ShadowPackageManager packageManager = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        packageManager.addActivityIfNotPresent(other);
        // Android adds CATEGORY_DEFAULT to implicit intents passed to startActivity, so without
        // this category the filter would never match the forwarded request.
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        // Priority 1 ranks this filter above filters left at the default of 0.
        filter.setPriority(1);
        packageManager.addIntentFilterForActivity(other, filter);
    }

    @Test
    public void anInCallLaunchShowsTheCallAndSendsPadKeysToCallService() throws Exception {
        CustomInCallActivity screen = inCall();
        assertEquals("5550100", text(screen, R.id.tvPhoneNumber));
        assertEquals("Dialing…", text(screen, R.id.tvState));
        String unknown = screen.getString(R.string.unknown_number);
        // The caller line is filled in later, so the loop polls up to 100 times. Each pass sleeps
        // 10 ms and then drains the main looper, about one second at most, and the assertion after
        // the loop decides.
        for (int i = 0; i < 100 && !unknown.equals(text(screen, R.id.tvCaller)); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(unknown, text(screen, R.id.tvCaller));

        // A tap on key 5 must start CallService with command 15 and append "5" to the
        // dialed-number view.
        screen.findViewById(R.id.button5).performClick();
        Intent command = shadowOf(screen).getNextStartedService();
        assertEquals(CallService.class.getName(), command.getComponent().getClassName());
        // The default of -1 makes a missing extra fail the check rather than pass as zero.
        assertEquals(15, command.getIntExtra("com.ulsan.koreatech.True Phone Caller.incallservice.commands", -1));
        assertEquals("5", text(screen, R.id.tvDialedNumber));
    }

    @Test
    public void belowOreoTheEndCallButtonStillSendsItsCommand() {
        CustomInCallActivity screen = inCall();
        // SDK_INT is lowered only after launch, so only the click handler runs under N_MR1.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.N_MR1);
        screen.findViewById(R.id.btnEndCall).performClick();
        Intent command = shadowOf(screen).getNextStartedService();
        assertEquals(1, command.getIntExtra("com.ulsan.koreatech.True Phone Caller.incallservice.commands", -1));
    }

    @Test
    public void callServiceBroadcastsShowTheTimerAndEndTheScreen() {
        CustomInCallActivity screen = inCall();
        LocalBroadcastManager broadcasts = LocalBroadcastManager.getInstance(screen);
        // The broadcast is only queued, and idleMainLooper runs the receiver before tvState is
        // read.
        broadcasts.sendBroadcast(new Intent(CustomInCallActivity.BROADCAST_ACTION_UPDATE_TIMER)
                .putExtra(CallService.COUNTING_TIME, "01:05"));
        ShadowLooper.idleMainLooper();
        assertEquals("01:05", text(screen, R.id.tvState));

        broadcasts.sendBroadcast(new Intent(CustomInCallActivity.BROADCAST_ACTION_END_CALL));
        ShadowLooper.idleMainLooper();
        // isFinishing shows that the end-call broadcast led the activity to call finish().
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aDialRequestGoesOnToTheOtherDialer() throws Exception {
        IntentFilter dial = new IntentFilter(Intent.ACTION_DIAL);
        dial.addDataScheme("tel");
        installOtherApp("com.example.dialer", dial);
        // The launch carries ACTION_DIAL with a tel: URI instead of the in-call extras.
        CustomInCallActivity screen = launch(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:5550100")));
        Intent forwarded = shadowOf(screen).getNextStartedActivity();
        // The forwarded intent must be pinned to the other app's package and keep the original
        // tel: data.
        assertEquals("com.example.dialer", forwarded.getPackage());
        assertEquals("tel:5550100", forwarded.getDataString());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aDialRequestWithNoOtherDialerShowsTheNoDialAppToast() {
        // No other app is installed here, so no activity is started, the toast is shown instead,
        // and the screen still finishes.
        CustomInCallActivity screen = launch(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:5550100")));
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertEquals(screen.getString(R.string.no_dial_app), ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aCallLogRequestOpensTheOtherAppsLogOnce() throws Exception {
        // The filter pairs ACTION_VIEW with the call-log MIME type that the launch intent sets.
        installOtherApp("com.example.calllog", IntentFilter.create(Intent.ACTION_VIEW, CallLog.Calls.CONTENT_TYPE));
        CustomInCallActivity screen = launch(new Intent(Intent.ACTION_VIEW).setType(CallLog.Calls.CONTENT_TYPE));
        Intent log = shadowOf(screen).getNextStartedActivity();
        assertEquals("com.example.calllog", log.getPackage());
        // A second null from getNextStartedActivity proves that exactly one activity was started.
        assertNull(shadowOf(screen).getNextStartedActivity());
    }
}
