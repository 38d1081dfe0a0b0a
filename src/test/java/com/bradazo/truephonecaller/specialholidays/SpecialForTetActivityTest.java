/*
 * Tests cover SpecialForTetActivity's grid of 25 backgrounds and its round trip through
 * PreviewActivity. @Before stores 88 under the background key before launch, and with that value
 * row 1 shows the chosen mark. chooseInPreview taps a row, builds PreviewActivity from the
 * captured intent and presses apply, which writes the choice into the same SharedPreferences. Only
 * then is the result handed back to the grid with receiveResult, and the grid moves its mark only
 * when the stored value belongs to this list.
 */
package com.bradazo.truephonecaller.specialholidays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.bradazo.truephonecaller.Main.MainActivity;
import com.bradazo.truephonecaller.Main.PreviewActivity;
import com.bradazo.truephonecaller.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class SpecialForTetActivityTest {
    private SharedPreferences preferences;
    private SpecialForTetActivity tet;
    private RecyclerView grid;

    @Before
    public void openTheGridWithRow1Chosen() {
        preferences = RuntimeEnvironment.getApplication()
                .getSharedPreferences("com.bradazo.truephonecaller.defaultvalues", Context.MODE_PRIVATE);
        // commit() must finish before buildActivity so the grid reads 88 when it is created.
        preferences.edit().putInt("com.bradazo.truephonecaller.bg", 88).commit();
        tet = Robolectric.buildActivity(SpecialForTetActivity.class).setup().get();
        grid = tet.findViewById(R.id.recycler_view);
        // Draining the looper lets the RecyclerView lay out its rows so their view holders can be
        // found.
        ShadowLooper.idleMainLooper();
    }

    private int markOf(int row) {
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so the
        // rows checked here must be on screen.
        return grid.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.imChosen).getVisibility();
    }

    /** Taps a row, applies it in its preview and hands the preview's result back to the grid. */
    private ShadowActivity.IntentForResult chooseInPreview(int row) {
        grid.findViewHolderForAdapterPosition(row).itemView.performClick();
        // The captured entry keeps both the intent and the request code. PreviewActivity is then
        // built from that intent as a separate activity, since Robolectric does not launch it.
        ShadowActivity.IntentForResult preview = shadowOf(tet).getNextStartedActivityForResult();
        PreviewActivity previewActivity = Robolectric.buildActivity(PreviewActivity.class, preview.intent).setup().get();
        previewActivity.findViewById(R.id.btnApply).performClick();
        // Apply must set RESULT_OK and finish the preview.
        assertEquals(Activity.RESULT_OK, shadowOf(previewActivity).getResultCode());
        assertTrue(previewActivity.isFinishing());
        return preview;
    }

    @Test
    public void choosingRow3InItsPreviewStoresItAndMovesTheMark() {
        assertEquals(25, grid.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, markOf(1));
        assertEquals(View.GONE, markOf(3));

        ShadowActivity.IntentForResult preview = chooseInPreview(3);
        assertEquals(MainActivity.REQ_OPEN_PREVIEW, preview.requestCode);
        assertEquals(PreviewActivity.class.getName(), preview.intent.getComponent().getClassName());
        assertEquals(3, preview.intent.getIntExtra("position", -1));
        // After row 3 is applied, 90 is expected under the background key, replacing the 88 from
        // setup.
        assertEquals(90, preferences.getInt("com.bradazo.truephonecaller.bg", 0));
        assertEquals(tet.colorPhoneItems.get(3).getUrl(), preferences.getString("com.bradazo.truephonecaller.bg.url", null));

        // receiveResult calls the grid's onActivityResult with the captured request code and null
        // data.
        shadowOf(tet).receiveResult(preview.intent, Activity.RESULT_OK, null);
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, markOf(3));
        assertEquals(View.GONE, markOf(1));
    }

    @Test
    public void aStoredBackgroundFromAnotherListLeavesTheGridAsItWas() {
        ShadowActivity.IntentForResult preview = chooseInPreview(3);
        // Overwriting the stored value with 40 before the result arrives makes it a value from
        // another list, so the mark must stay on row 1.
        preferences.edit().putInt("com.bradazo.truephonecaller.bg", 40).commit();
        shadowOf(tet).receiveResult(preview.intent, Activity.RESULT_OK, null);
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, markOf(1));
        assertEquals(View.GONE, markOf(3));
    }

    @Test
    public void theOptionsMenuBuildsWithItsBlinkingBeacon() {
        Toolbar toolbar = tet.findViewById(R.id.toolbar_main);
        // The first menu item's action view holds imBeacon, and its background must be an
        // AnimationDrawable that is already running.
        View beacon = toolbar.getMenu().getItem(0).getActionView().findViewById(R.id.imBeacon);
        assertTrue(((AnimationDrawable) beacon.getBackground()).isRunning());
    }
}
