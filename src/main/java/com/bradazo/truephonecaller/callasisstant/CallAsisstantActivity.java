/*
 * Shows the number of a finished call and offers a button that calls the number straight back. The
 * event type and times come from the launching intent.
 */
package com.bradazo.truephonecaller.callasisstant;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bradazo.truephonecaller.MagicallApplication;
import com.bradazo.truephonecaller.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The assistant after a call: a missed call (eventType 69) with the time it rang, or an ended
 * incoming call (eventType 96) with its length, and a way to call the number back.
 */
public class CallAsisstantActivity extends AppCompatActivity implements View.OnClickListener {
    private String savedNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_call_asisstant);
        Intent intent = getIntent();
        savedNumber = intent.getStringExtra("savedNumber");
        long startTime = intent.getLongExtra("startTime", 0);
        ((TextView) findViewById(R.id.tvAssistantNumber)).setText(savedNumber);
        TextView tvEvent = findViewById(R.id.tvAssistantEvent);
        TextView tvTime = findViewById(R.id.tvAssistantTime);
        // Any eventType other than 69, including a missing one that defaults to 0, takes the
        // ended-call branch.
        if (intent.getIntExtra("eventType", 0) == 69) {
            tvEvent.setText(getString(R.string.missed_call));
            // Shows the clock time of startTime in the device's default zone, so a call that rang
            // at 9:05 in the morning reads 09:05.
            tvTime.setText(new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date(startTime)));
        } else {
            tvEvent.setText(getString(R.string.call_ended));
            // The length is endTime minus startTime in milliseconds, cut to whole seconds: 1000 to
            // 66000 gives 65 s, shown as 01:05. With no endTime it falls back to startTime and
            // shows 00:00.
            tvTime.setText(DateUtils.formatElapsedTime((intent.getLongExtra("endTime", startTime) - startTime) / 1000));
        }
        findViewById(R.id.btnCallBack).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // ACTION_CALL places the call without a dialer step, so it needs the CALL_PHONE
        // permission.
        startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + savedNumber)));
    }

    @Override
    protected void onResume() {
        MagicallApplication.activityResumed();
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MagicallApplication.activityPaused();
    }
}
