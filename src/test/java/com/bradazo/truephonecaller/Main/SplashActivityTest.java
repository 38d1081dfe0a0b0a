/*
 * Robolectric tests of the splash flow and of the main screen's entry button. The splash is first
 * checked as the launcher target, then driven by firing the intro video's completion listener by
 * hand and advancing the main looper's clock. With every permission granted, it opens MainActivity
 * after a delay, and pausing during that delay cancels the opening. Without the permissions, a
 * grant button walks through the permission request and two settings screens.
 */
package com.bradazo.truephonecaller.Main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.VideoView;

import com.bradazo.truephonecaller.R;
import com.bradazo.truephonecaller.specialholidays.SpecialForTetActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;

import java.util.concurrent.TimeUnit;


@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    /**
     * Also proves that the manifest's launcher entry points at SplashActivity before the activity
     * is built and set up.
     */
    private SplashActivity launch() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SplashActivity.class.getName(), launcher.getComponent().getClassName());
        return Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
    }

    private void grantEverything() {
        // These five runtime permissions plus overlay access are what the splash needs in order to
        // skip its permission layout.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.CALL_PHONE, Manifest.permission.ANSWER_PHONE_CALLS,
                Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS);
        ShadowSettings.setCanDrawOverlays(true);
    }

    @Test
    public void withEverythingGrantedTheSplashMovesOnToMainActivityAfterItsIntro() {
        grantEverything();
        SplashActivity splash = launch();
        assertEquals(View.GONE, splash.findViewById(R.id.layout_setbg).getVisibility());

        VideoView intro = splash.findViewById(R.id.vvBackGround);
        // Robolectric does not play video, so the completion is fired directly.
        shadowOf(intro).getOnCompletionListener().onCompletion(null);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(View.VISIBLE, splash.findViewById(R.id.tvAppName).getVisibility());
        // Two seconds after the intro, the name is shown but nothing has opened yet.
        assertNull(shadowOf(splash).getNextStartedActivity());

        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        // Four more seconds, six in all, reach the scheduled opening, and the splash finishes
        // itself.
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void leavingDuringTheWaitOpensNothingAndReturningOpensMainActivityOnce() {
        grantEverything();
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        SplashActivity splash = controller.get();
        VideoView intro = splash.findViewById(R.id.vvBackGround);
        shadowOf(intro).getOnCompletionListener().onCompletion(null);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        // Pausing and stopping during the wait, then letting its time pass, must leave nothing
        // opened.
        controller.pause().stop();
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        assertNull(shadowOf(splash).getNextStartedActivity());

        controller.restart().resume();
        shadowOf(intro).getOnCompletionListener().onCompletion(null);
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        // A second read is empty, so the wait dropped on pause did not also fire after the return:
        // MainActivity opens exactly once.
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void theGrantButtonWalksThroughEachPermissionScreenThenOpensMainActivity() {
        // With overlay access denied and no permissions granted, the permission layout shows.
        ShadowSettings.setCanDrawOverlays(false);
        SplashActivity splash = launch();
        ShadowActivity shadow = shadowOf(splash);
        assertEquals(View.VISIBLE, splash.findViewById(R.id.layout_setbg).getVisibility());

        splash.findViewById(R.id.tvGrantPermission).performClick();
        ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
        // The request holds the permissions in a fixed order, and the third one is
        // ANSWER_PHONE_CALLS.
        assertEquals(Manifest.permission.ANSWER_PHONE_CALLS, request.requestedPermissions[2]);

        // A new int[5] holds five zeros, which is PERMISSION_GRANTED for each permission.
        splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[5]);
        ShadowActivity.IntentForResult overlay = shadow.getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, overlay.intent.getAction());

        // A cancelled overlay screen still moves on to the notification listener settings.
        shadow.receiveResult(overlay.intent, Activity.RESULT_CANCELED, null);
        ShadowActivity.IntentForResult listener = shadow.getNextStartedActivityForResult();
        assertEquals("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS", listener.intent.getAction());

        shadow.receiveResult(listener.intent, Activity.RESULT_OK, null);
        // Returning from the last settings screen, here with OK, opens MainActivity.
        assertEquals(MainActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void thePrivacyTextOpensThePrivacyAddress() {
        SplashActivity splash = launch();
        splash.findViewById(R.id.tvprivacy).performClick();
        Intent privacy = shadowOf(splash).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, privacy.getAction());
        // The privacy text must open exactly this address with ACTION_VIEW.
        assertEquals("https://docs.example/privacy-policy", privacy.getDataString());
    }

    @Test
    public void theMainScreenControlOpensTheTetBackgrounds() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btnSpecialTet).performClick();
        assertEquals(SpecialForTetActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
