/*
 * Robolectric tests that build the assistant from an intent carrying a number, an event type and
 * times. They then read its text views and the intent its call-back button starts.
 */
package com.bradazo.truephonecaller.callasisstant;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.bradazo.truephonecaller.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class CallAsisstantActivityTest {
    private CallAsisstantActivity open(int eventType, long startTime, long endTime) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CallAsisstantActivity.class)
                .putExtra("savedNumber", "5550100").putExtra("eventType", eventType)
                .putExtra("startTime", startTime).putExtra("endTime", endTime);
        return Robolectric.buildActivity(CallAsisstantActivity.class, intent).setup().get();
    }

    private String text(CallAsisstantActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void aMissedCallShowsWhenItRangAndCallsBack() {
        Calendar rang = Calendar.getInstance();
        // Calendar.getInstance and the activity's formatter share the default zone, so the 9:05
        // set here reads back as 09:05 whatever zone the test runs in.
        rang.set(2026, Calendar.DECEMBER, 16, 9, 5);
        // The endTime of 0 is ignored on the missed-call branch.
        CallAsisstantActivity assistant = open(69, rang.getTimeInMillis(), 0);
        assertEquals("5550100", text(assistant, R.id.tvAssistantNumber));
        // These texts come from the default string resources, so the test expects their English
        // values.
        assertEquals("Missed call", text(assistant, R.id.tvAssistantEvent));
        assertEquals("09:05", text(assistant, R.id.tvAssistantTime));

        assistant.findViewById(R.id.btnCallBack).performClick();
        Intent call = shadowOf(assistant).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:5550100", call.getDataString());
    }

    @Test
    public void anEndedCallShowsItsLength() {
        // 1000 to 66000 ms is 65 s, which the screen shows as 01:05.
        CallAsisstantActivity assistant = open(96, 1_000, 66_000);
        assertEquals("Call ended", text(assistant, R.id.tvAssistantEvent));
        assertEquals("01:05", text(assistant, R.id.tvAssistantTime));
    }
}
