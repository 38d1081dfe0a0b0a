package com.bradazo.truephonecaller.Main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.bradazo.truephonecaller.MagicallApplication;
import com.bradazo.truephonecaller.R;
import com.bradazo.truephonecaller.specialholidays.SpecialForTetActivity;

/**
 * The main screen that the splash opens: the way to the holiday backgrounds.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Request code with which the background screens open PreviewActivity for a result.
     */
    public static final int REQ_OPEN_PREVIEW = 300;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        findViewById(R.id.btnSpecialTet).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        startActivity(new Intent(this, SpecialForTetActivity.class));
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
