/*
 * Tests cover IncomingCallService's ringing window. ring builds the service with an
 * "incomingNumber" extra and runs create and one start command. windows() lists the views the
 * shadow WindowManager currently holds, so each test can count what the service added or removed.
 * Overlay permission is set through ShadowSettings before ring, because the service checks it when
 * it handles the start command.
 */
package com.bradazo.truephonecaller.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.bradazo.truephonecaller.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class IncomingCallServiceTest {
    private List<View> windows() {
        WindowManager windowManager = RuntimeEnvironment.getApplication().getSystemService(WindowManager.class);
        // getViews is only on ShadowWindowManagerImpl, hence the cast.
        return ((ShadowWindowManagerImpl) shadowOf(windowManager)).getViews();
    }

    private ServiceController<IncomingCallService> ring(String number) {
        // startCommand(0, 1) passes no flags and start id 1, and a later call can reuse the
        // controller with a new id.
        return Robolectric.buildService(IncomingCallService.class, new Intent().putExtra("incomingNumber", number))
                .create().startCommand(0, 1);
    }

    @Test
    public void theRingingScreenShowsOverOtherAppsUntilTheServiceEnds() {
        ShadowSettings.setCanDrawOverlays(true);
        ServiceController<IncomingCallService> service = ring("5550100");
        assertEquals(1, windows().size());
        // The window must use TYPE_APPLICATION_OVERLAY, the type for drawing over other apps.
        assertEquals(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                ((WindowManager.LayoutParams) windows().get(0).getLayoutParams()).type);

        // A second start command with a new number must reuse the one window and update its number
        // text, not add a second window.
        service.withIntent(new Intent().putExtra("incomingNumber", "5550199")).startCommand(0, 2);
        assertEquals(1, windows().size());
        TextView number = windows().get(0).findViewById(R.id.tvIncomingNumber);
        assertEquals("5550199", number.getText().toString());

        service.destroy();
        // Destroying the service must remove its window.
        assertTrue(windows().isEmpty());
    }

    @Test
    public void withoutOverlayPermissionNoWindowIsAdded() {
        ShadowSettings.setCanDrawOverlays(false);
        ring("5550100");
        assertTrue(windows().isEmpty());
    }

    @Test
    public void declineBelowPOnlyRemovesTheWindow() {
        ShadowSettings.setCanDrawOverlays(true);
        // SDK_INT is set before ring, so the whole service, including the decline handler, runs
        // below P.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 27);
        ring("5550100");
        windows().get(0).findViewById(R.id.btnDecline).performClick();
        assertTrue(windows().isEmpty());
    }
}
