/*
 * Puts a full-screen window over other apps while a call rings, after first making the service a
 * foreground service. The window is built once and reused, and its number text is updated on each
 * start. It shows the background URL stored in shared preferences, and its buttons ask
 * TelecomManager to answer or end the call. Destroying the service removes the window.
 */
package com.bradazo.truephonecaller.services;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import android.provider.Settings;
import android.telecom.TelecomManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradazo.truephonecaller.MagicallApplication;
import com.bradazo.truephonecaller.R;
import com.bumptech.glide.Glide;

/**
 * The ringing screen: while a call rings and drawing over other apps is allowed, a window over
 * other apps shows the chosen background, the number, and answer and decline buttons.
 */
public class IncomingCallService extends Service implements View.OnClickListener {
    private WindowManager windowManager;
    private View ringingView;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // startForeground comes before the overlay check, so the foreground requirement of
        // startForegroundService is met even when no window can be shown.
        startForeground(2, MagicallApplication.serviceNotification(this));
        // Without the draw-over-apps permission, the service keeps only its notification and shows
        // nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(this)) {
            return START_NOT_STICKY;
        }
        if (ringingView == null) {
            showRingingView();
        }
        // A null intent leaves the number text blank.
        String incomingNumber = intent == null ? null : intent.getStringExtra("incomingNumber");
        ((TextView) ringingView.findViewById(R.id.tvIncomingNumber)).setText(incomingNumber);
        return START_NOT_STICKY;
    }

    private void showRingingView() {
        ringingView = LayoutInflater.from(this).inflate(R.layout.layout_incoming_call, null);
        // The URL read below is the one a preview's Apply stores; with none, the image view keeps
        // its look from the layout.
        String backgroundUrl = getSharedPreferences("com.bradazo.truephonecaller.defaultvalues", Context.MODE_PRIVATE)
                .getString("com.bradazo.truephonecaller.bg.url", null);
        if (backgroundUrl != null) {
            Glide.with(this).load(backgroundUrl).into((ImageView) ringingView.findViewById(R.id.imIncomingBackground));
        }
        ringingView.findViewById(R.id.btnAnswer).setOnClickListener(this);
        ringingView.findViewById(R.id.btnDecline).setOnClickListener(this);

        // Overlay windows need TYPE_APPLICATION_OVERLAY from O on; older releases use TYPE_PHONE.
        int type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_PHONE;
        // The two flags let the window appear over the lock screen and wake the display.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, type,
                WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON,
                PixelFormat.TRANSLUCENT);
        windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        windowManager.addView(ringingView, params);
    }

    private void removeRingingView() {
        // The null check lets onDestroy run after a decline has already removed the window.
        if (ringingView != null) {
            windowManager.removeView(ringingView);
            ringingView = null;
        }
    }

    @Override
    public void onClick(View v) {
        TelecomManager telecomManager = (TelecomManager) getSystemService(Context.TELECOM_SERVICE);
        if (v.getId() == R.id.btnAnswer) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Answering goes through acceptRingingCall only on O and later; on earlier
                // releases this button takes no action.
                telecomManager.acceptRingingCall();
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // From P on, the call is ended, and CallService stops this service when the call
            // disconnects. Before P, only the window is removed.
            telecomManager.endCall();
        } else {
            removeRingingView();
        }
    }

    @Override
    public void onDestroy() {
        removeRingingView();
        super.onDestroy();
    }
}
