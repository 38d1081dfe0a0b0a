package com.bradazo.truephonecaller.Main;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.bradazo.truephonecaller.MagicallApplication;
import com.bradazo.truephonecaller.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * Shows one background of a grid full screen. Apply stores it as the call background (index
 * 87 + the grid row "position", and its picture URL "url" for the ringing screen) and returns
 * RESULT_OK; back leaves the stored one as it was.
 */
public class PreviewActivity extends AppCompatActivity implements View.OnClickListener {
    private int position;
    private String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview);
        position = getIntent().getIntExtra("position", 0);
        url = getIntent().getStringExtra("url");
        Glide.with(this)
                .load(url)
                .apply(new RequestOptions().placeholder(R.drawable.bg_placeholder).error(R.drawable.bg_placeholder))
                .into((ImageView) findViewById(R.id.imPreview));
        findViewById(R.id.btnApply).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        getSharedPreferences("com.bradazo.truephonecaller.defaultvalues", Context.MODE_PRIVATE).edit()
                .putInt("com.bradazo.truephonecaller.bg", 87 + position)
                .putString("com.bradazo.truephonecaller.bg.url", url)
                .apply();
        setResult(RESULT_OK);
        finish();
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
