/*
 * Shows an ongoing call screen or, when launched with a dial, view or call-button action, passes
 * straight on to another app's dialer or call log and finishes. In the call path, onCreate reads
 * the number and state extras, fills in the caller's name and photo from contacts on a worker
 * thread, and registers a local receiver. That receiver updates the timer, the dialing label and
 * the speaker and mute icons, or closes the screen. End-call, speaker, mute and keypad presses
 * start CallService with an integer command extra instead of changing audio here. The proximity
 * sensor is listened to only between onResume and onPause, and it drives a wake lock that blanks
 * the screen.
 */
package com.bradazo.truephonecaller.customizedincall;

import android.bluetooth.BluetoothA2dp;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothHealth;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.PorterDuff;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds;
import android.provider.ContactsContract.PhoneLookup;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bradazo.truephonecaller.MagicallApplication;
import com.bradazo.truephonecaller.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.lang.reflect.Method;
import java.util.List;

/**
 * Every button goes through the single onClick switch keyed on view ID, and proximity readings
 * come in through the SensorEventListener methods at the end of the class.
 */
public class CustomInCallActivity extends AppCompatActivity implements View.OnClickListener, SensorEventListener {
    private TextView tvCaller, tvPhoneNumber, tvState;
    private TextView tvDialedNumber;
    private TextView tvMute;
    private ImageView ic_speaker, ic_mute;
    private CircleImageView imAvatar;

    private View layout_wrapper;
    private View btnMute, btnKeypad, btnSpeaker, btnBluetooth, btnEndCall;
    /**
     * Keypad panel. It is hidden by moving it down by its own height and shown at translation 0;
     * mPadOpen records which of the two positions it was last sent to.
     */
    private View mPadFrame;
    /**
     * Created only in the in-call branch of onCreate. It stays null when the activity forwards to
     * a dialer or the call log, which is why onDestroy checks it before unregistering.
     */
    private UiUpdateReceiver mUiUpdateReceiver;
    private SensorManager sensorManager;
    private Sensor proximity;
    private PowerManager powerManager;
    /**
     * Proximity screen-off lock. onSensorChanged acquires and releases it, and onPause releases it
     * so it is not left held while the activity is in the background.
     */
    private PowerManager.WakeLock wakeLock;

    /**
     * Actions for local broadcasts. All five are added to the filter in registerUiUpdateReceiver
     * and handled in UiUpdateReceiver. Because the receiver is registered with
     * LocalBroadcastManager, senders must post through that same manager.
     */
    public static final String BROADCAST_ACTION_UPDATE_TIMER = "com.ulsan.koreatech.True Phone Caller.defaultvalues.updatetimer";
    public static final String BROADCAST_ACTION_CHANGE_TO_DIALING_STATE = "com.ulsan.koreatech.True Phone Caller.defaultvalues.dialing.state";
    public static final String BROADCAST_ACTION_END_CALL = "com.ulsan.koreatech.True Phone Caller.defaultvalues.end.call";
    public static final String BROADCAST_ACTION_CHANGE_SPEAKER_ON_OFF = "com.ulsan.koreatech.True Phone Caller.defaultvalues.change.speaker.state";
    public static final String BROADCAST_ACTION_CHANGE_MICRO_ON_OFF = "com.ulsan.koreatech.True Phone Caller.defaultvalues.change.micro.state";

    /**
     * Filled from the "savedNumber" and "state" intent extras only in the in-call branch of
     * onCreate.
     */
    private String savedNumber;
    private String state;
    /**
     * Everything typed on the keypad since this activity was created, starting empty. Each key
     * press appends one character, so pressing 1, 2 and then # shows "12#".
     */
    private String strEnteredNum = "";

    private BluetoothA2dp mBluetoothA2DP;
    private BluetoothHeadset mBluetoothHeadset;
    private BluetoothHealth mBluetoothHealth;
    private BluetoothDevice mDevice;

    /**
     * Starts false, which matches the pad being pushed off its place by the pre-draw listener
     * before the first frame.
     */
    private boolean mPadOpen = false;

    //for bluetooth purpose
    private boolean mIsConnect = true;


    /**
     * The contact lookup runs on a new thread. The handler is created on the calling thread, which
     * is the main thread when called from onCreate, so the posted runnable can touch views. A null
     * ID leads to the unknown-number label.
     */
    private void fillContactDetails(String phoneNumber) {

        // Assigned before the thread starts, because the thread posts its result through this
        // field.
        mHandlerFillContact = new Handler();
        Thread t1 = new Thread(new Runnable() {
            public void run() {
                final String contactId = fetchContactIdFromPhoneNumber(phoneNumber);
                mHandlerFillContact.post(new Runnable() {
                    @Override
                    public void run() {
                        // contactId is null when PhoneLookup matched no row or the query threw.
                        if (contactId != null) {
                            try {
                                // The default avatar is shown while the photo loads and again if
                                // Glide fails to load it.
                                RequestOptions requestOptions = new RequestOptions();
                                requestOptions.placeholder(R.drawable.default_ava1);
                                requestOptions.error(R.drawable.default_ava1);

                                Uri photoUri = getPhotoUri(Long.parseLong(contactId));
                                Glide.with(CustomInCallActivity.this)
                                        .load(photoUri)
                                        .apply(requestOptions)
                                        .into(imAvatar);
                            } catch (Exception e) {
                                // Reached if building or starting the request throws, for example
                                // when the ID string does not parse as a long.
                                imAvatar.setImageResource(R.mipmap.ic_launcher);
                            }
                            // Uses the first phone row of that contact. If the contact has no
                            // phone rows, the name is null and the unknown-number label is shown
                            // instead.
                            String contactName = getDisplayName(Long.parseLong(contactId));
                            if (contactName == null) {
                                tvCaller.setText(getResources().getString(R.string.unknown_number));
                            } else {
                                tvCaller.setText(contactName);
                            }
                        } else {
                            tvCaller.setText(getResources().getString(R.string.unknown_number));
                        }
                    }
                });
            }
        });
        t1.start();
    }

    private void initDialPadView() {
        mPadFrame = findViewById(R.id.number_pad);
        // The pad's height is only known once layout has run, so the offset is applied just before
        // the first draw. The listener removes itself so that this happens once.
        mPadFrame.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                mPadFrame.getViewTreeObserver().removeOnPreDrawListener(this);
                // With a measured height of 600 px, translationY becomes 600 and the panel sits
                // one full height below its laid-out position.
                mPadFrame.setTranslationY(mPadFrame.getHeight());
                return true;
            }
        });
        View btn1 = findViewById(R.id.button1);
        View btn2 = findViewById(R.id.button2);
        View btn3 = findViewById(R.id.button3);
        View btn4 = findViewById(R.id.button4);
        View btn5 = findViewById(R.id.button5);
        View btn6 = findViewById(R.id.button6);
        View btn7 = findViewById(R.id.button7);
        View btn8 = findViewById(R.id.button8);
        View btn9 = findViewById(R.id.button9);
        // button10 is the star key, button11 is zero and button12 is hash. onClick uses the same
        // mapping when it appends characters.
        View btnStar = findViewById(R.id.button10);
        View btn0 = findViewById(R.id.button11);
        View btnHash = findViewById(R.id.button12);

        btn1.setOnClickListener(this);
        btn2.setOnClickListener(this);
        btn3.setOnClickListener(this);
        btn4.setOnClickListener(this);
        btn5.setOnClickListener(this);
        btn6.setOnClickListener(this);
        btn7.setOnClickListener(this);
        btn8.setOnClickListener(this);
        btn9.setOnClickListener(this);
        btnStar.setOnClickListener(this);
        btn0.setOnClickListener(this);
        btnHash.setOnClickListener(this);
    }

    private void initProximitySensor() {
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        // getDefaultSensor returns null when the device has no proximity sensor.
        proximity = sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);

        powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // PROXIMITY_SCREEN_OFF_WAKE_LOCK turns the screen off while the lock is held and the
        // sensor reports something near. The activity's local class name is used as the lock tag.
        wakeLock = powerManager.newWakeLock(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK, getLocalClassName());
    }

    private Handler mHandlerFillContact;

    //Register broad-cast
    private void registerUiUpdateReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(BROADCAST_ACTION_END_CALL);
        filter.addAction(BROADCAST_ACTION_CHANGE_TO_DIALING_STATE);
        filter.addAction(BROADCAST_ACTION_UPDATE_TIMER);
        filter.addAction(BROADCAST_ACTION_CHANGE_SPEAKER_ON_OFF);
        filter.addAction(BROADCAST_ACTION_CHANGE_MICRO_ON_OFF);
        // Registers with the in-process LocalBroadcastManager, not the system. mUiUpdateReceiver
        // must be assigned before this call, as onCreate does.
        LocalBroadcastManager.getInstance(this).registerReceiver(mUiUpdateReceiver, filter);
    }

    private void setIcMuteOnOff(boolean isMuteOn) {
        // Both branches apply the same white MULTIPLY tint. Only the drawable and the label
        // change: true gives ic_mute, false gives ic_nomute.
        if (isMuteOn) {
            ic_mute.setImageDrawable(getResources().getDrawable(R.drawable.ic_mute));
            ic_mute.setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.MULTIPLY);
            tvMute.setText(getResources().getString(R.string.ic_mute));
        } else {
            ic_mute.setImageDrawable(getResources().getDrawable(R.drawable.ic_nomute));
            ic_mute.setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.MULTIPLY);
            tvMute.setText(getResources().getString(R.string.ic_unmute));
        }
    }

    private void setIcSpeakerOnOff(boolean isSpeakerOn) {
        // There is no text label here. true shows ic_speaker and false shows ic_speaker_down, both
        // with the white tint.
        if (isSpeakerOn) {
            ic_speaker.setImageDrawable(getResources().getDrawable(R.drawable.ic_speaker));
            ic_speaker.setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.MULTIPLY);
        } else {
            ic_speaker.setImageDrawable(getResources().getDrawable(R.drawable.ic_speaker_down));
            ic_speaker.setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.MULTIPLY);
        }
    }

    /**
     * When a proxy for A2DP, headset or health connects, the listener stores it. It then calls
     * that profile class's connect or disconnect method, chosen by mIsConnect, with mDevice.
     */
    private BluetoothProfile.ServiceListener mProfileListener = new BluetoothProfile.ServiceListener() {

        public void onServiceConnected(int profile, BluetoothProfile proxy) {
            if (profile == BluetoothProfile.A2DP) {
                mBluetoothA2DP = (BluetoothA2dp) proxy;
                try {
                    if (mIsConnect) {
                        // getDeclaredMethod finds the method even when it is not public, and
                        // setAccessible allows invoke to call it. Any lookup or invocation failure
                        // is swallowed, so no result is reported to the caller.
                        Method meth = BluetoothA2dp.class.getDeclaredMethod("connect", BluetoothDevice.class);
                        meth.setAccessible(true);
                        meth.invoke(mBluetoothA2DP, mDevice);
                    } else {
                        Method meth = BluetoothA2dp.class.getDeclaredMethod("disconnect", BluetoothDevice.class);
                        meth.setAccessible(true);
                        meth.invoke(mBluetoothA2DP, mDevice);
                    }
                } catch (Exception ex) {
                }
            } else if (profile == BluetoothProfile.HEADSET) {
                mBluetoothHeadset = (BluetoothHeadset) proxy;
                try {
                    if (mIsConnect) {
                        Method meth = BluetoothHeadset.class.getDeclaredMethod("connect", BluetoothDevice.class);
                        meth.setAccessible(true);
                        meth.invoke(mBluetoothHeadset, mDevice);
                    } else {
                        Method meth = BluetoothHeadset.class.getDeclaredMethod("disconnect", BluetoothDevice.class);
                        meth.setAccessible(true);
                        meth.invoke(mBluetoothHeadset, mDevice);
                    }
                } catch (Exception ex) {
                }
            } else if (profile == BluetoothProfile.HEALTH) {
                mBluetoothHealth = (BluetoothHealth) proxy;
                try {
                    if (mIsConnect) {
                        Method meth = BluetoothHealth.class.getDeclaredMethod("connect", BluetoothDevice.class);
                        meth.setAccessible(true);
                        meth.invoke(mBluetoothHealth, mDevice);
                    } else {
                        Method meth = BluetoothHealth.class.getDeclaredMethod("disconnect", BluetoothDevice.class);
                        meth.setAccessible(true);
                        meth.invoke(mBluetoothHealth, mDevice);
                    }
                } catch (Exception ex) {
                }
            }
        }

        // The stored proxy fields are left as they are when a profile disconnects.
        public void onServiceDisconnected(int profile) {
        }
    };


    /**
     * Asks the package manager which activities accept ACTION_DIAL for a tel: URI. When more than
     * one matches, it pins the first match's package and launches it; otherwise it shows a toast.
     */
    private void startDefaultDialer(String phoneNumber) {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setData(Uri.parse("tel:" + phoneNumber));
        List<ResolveInfo> list = getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        if (list.size() > 1) {
            // If the first ResolveInfo prints as "ResolveInfo{1a2b com.example.dialer/.Main
            // m=0x108000}", the second space-separated token is "com.example.dialer/.Main", and
            // the part before "/" gives "com.example.dialer".
            String defaultDialPackageName = list.get(0).toString().split("[ ]")[1].split("[/]")[0];
            intent.setPackage(defaultDialPackageName);
            startActivity(intent);
        } else {
            Toast.makeText(CustomInCallActivity.this, getResources().getString(R.string.no_dial_app), Toast.LENGTH_SHORT).show();
        }
        // Finishes in both branches, so this hidden screen never stays behind the launched dialer
        // or the toast.
        finish();
    }

    /**
     * Works like startDefaultDialer, but resolves activities that view the call log content type,
     * with the same package parsing and the same toast fallback.
     */
    private void startDefaultMissedCallView() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setType(CallLog.Calls.CONTENT_TYPE);
        List<ResolveInfo> list = getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        if (list.size() > 1) {
            String defaultDialPackageName = list.get(0).toString().split("[ ]")[1].split("[/]")[0];
            intent.setPackage(defaultDialPackageName);
            startActivity(intent);
        } else {
            Toast.makeText(CustomInCallActivity.this, getResources().getString(R.string.no_dial_app), Toast.LENGTH_SHORT).show();
        }
        finish();
    }

    //get contact id
    public String fetchContactIdFromPhoneNumber(String phoneNumber) {
        String contactId = null;
        try {
            Uri uri = Uri.withAppendedPath(PhoneLookup.CONTENT_FILTER_URI, Uri.encode(phoneNumber));
            Cursor cursor = getContentResolver().query(uri,
                    new String[]{
                            PhoneLookup.DISPLAY_NAME,
                            PhoneLookup._ID},
                    null,
                    null,
                    null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.PhoneLookup._ID));
                    } while (cursor.moveToNext());
                }
                cursor.close();
            }
        } catch (Exception e) {
        }
        return contactId;
    }

    /**
     * Selects Phone rows whose CONTACT_ID equals the ID, passed as a bound argument, and returns
     * the DISPLAY_NAME of the first row. It returns null when the cursor is null or empty.
     */
    public String getDisplayName(long contactId) {
        String name = null;
        ContentResolver contentResolver = getContentResolver();
        Cursor nameCursor = contentResolver.query(
                CommonDataKinds.Phone.CONTENT_URI,
                new String[]{CommonDataKinds.Phone.DISPLAY_NAME},
                CommonDataKinds.Phone.CONTACT_ID + " = ?",
                new String[]{contactId + ""},
                null);
        if (nameCursor != null) {
            if (nameCursor.moveToFirst()) {
                name = nameCursor.getString(nameCursor.getColumnIndex(CommonDataKinds.Phone.DISPLAY_NAME));
            }
            nameCursor.close();
        }
        return name;
    }

    public Uri getPhotoUri(long contactId) {
        ContentResolver contentResolver = getContentResolver();
        try {
            // The ID is a long, so only digits and an optional minus sign are joined into the
            // selection text.
            String selection = ContactsContract.Data.CONTACT_ID + "=" + contactId + " AND "
                    + ContactsContract.Data.MIMETYPE + "='" + ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE
                    + "'";
            Cursor cursor = contentResolver.query(ContactsContract.Data.CONTENT_URI, null, selection, null, null);
            if (cursor == null) {
                return null;
            }
            if (cursor.moveToFirst()) {
                cursor.close();
                Uri person = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, contactId);
                return Uri.withAppendedPath(person, ContactsContract.Contacts.Photo.CONTENT_DIRECTORY);
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void onBackPressed() {
        // The first back press while the pad is open only slides the pad away. The next one leaves
        // the activity.
        if (mPadOpen) {
            mPadOpen = false;
            mPadFrame.animate().translationY(mPadFrame.getHeight());
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View view) {
        // Fetched on every click because the speaker and mute branches switch the audio mode
        // around their reads.
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        switch (view.getId()) {
            //button: BLUETOOTH
            case R.id.btnBluetooth:
                try {
                    Intent intent = new Intent(Intent.ACTION_MAIN, null);
                    intent.addCategory(Intent.CATEGORY_LAUNCHER);
                    // Targets the system settings Bluetooth screen by explicit component. If that
                    // component cannot be started, startActivity throws and the press does
                    // nothing.
                    ComponentName cn = new ComponentName("com.android.settings","com.android.settings.bluetooth.BluetoothSettings");
                    intent.setComponent(cn);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } catch (Exception e) {

                }
                break;
            case R.id.btnEndCall:
                // Only the label changes here. The screen closes when the END_CALL broadcast
                // arrives and the receiver calls finish.
                tvState.setText(getResources().getString(R.string.call_state_end_call));
                Intent intent_end_call = new Intent(CustomInCallActivity.this, CallService.class);
                intent_end_call.putExtra("com.ulsan.koreatech.True Phone Caller.incallservice.commands", 1);
                // From API 26 the service is started with startForegroundService. Earlier versions
                // use startService.
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    startForegroundService(intent_end_call);
                } else {
                    startService(intent_end_call);
                }
                break;
            case R.id.btnKeyPad:
                // Flips the pad between translation 0, which is its laid-out position, and its own
                // height, which puts it off-screen below.
                if (mPadOpen) {
                    mPadOpen = false;
                    mPadFrame.animate().translationY(mPadFrame.getHeight());
                } else {
                    mPadOpen = true;
                    mPadFrame.animate().translationY(0);
                }
                break;
            case R.id.btnSpeaker:
                // The mode is IN_CALL while the speaker state is read and is set back to NORMAL
                // afterwards. Speaker on sends command 2 and speaker off sends 0. The icon is not
                // changed here; it is redrawn when the CHANGE_SPEAKER_ON_OFF broadcast arrives.
                audioManager.setMode(AudioManager.MODE_IN_CALL);
                if (audioManager.isSpeakerphoneOn()) {
                    Intent intent_headphone = new Intent(CustomInCallActivity.this, CallService.class);
                    intent_headphone.putExtra("com.ulsan.koreatech.True Phone Caller.incallservice.commands", 2);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        startForegroundService(intent_headphone);
                    } else {
                        startService(intent_headphone);
                    }
                } else {
                    Intent intent_speaker = new Intent(CustomInCallActivity.this, CallService.class);
                    intent_speaker.putExtra("com.ulsan.koreatech.True Phone Caller.incallservice.commands", 0);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        startForegroundService(intent_speaker);
                    } else {
                        startService(intent_speaker);
                    }
                }
                audioManager.setMode(AudioManager.MODE_NORMAL);
                break;
            case R.id.btnMute:
                audioManager.setMode(AudioManager.MODE_IN_CALL);
                // A muted microphone sends command 23 and an unmuted one sends 24. The icon
                // follows later, through the CHANGE_MICRO_ON_OFF broadcast.
                if (audioManager.isMicrophoneMute()) {
                    Intent intent_mute_on = new Intent(CustomInCallActivity.this, CallService.class);
                    intent_mute_on.putExtra("com.ulsan.koreatech.True Phone Caller.incallservice.commands", 23);
                    if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        startForegroundService(intent_mute_on);
                    } else {
                        startService(intent_mute_on);
                    }
                } else {
                    Intent intent_mute_off = new Intent(CustomInCallActivity.this, CallService.class);
                    intent_mute_off.putExtra("com.ulsan.koreatech.True Phone Caller.incallservice.commands", 24);
                    if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        startForegroundService(intent_mute_off);
                    } else {
                        startService(intent_mute_off);
                    }
                }
                audioManager.setMode(AudioManager.MODE_NORMAL);
                break;

            //Number Pad part
            case R.id.button1:
                Intent intent1 = new Intent(CustomInCallActivity.this, CallService.class);
                intent1.putExtra("com.ulsan.koreatech.True Phone Caller.incallservice.commands", 11);
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    startForegroundService(intent1);
                } else {
                    startService(intent1);
                }
                strEnteredNum += "1";
                tvDialedNumber.setText(strEnteredNum);
                break;
            case R.id.button2:
                Intent intent2 = new Intent(CustomInCallActivity.this, CallService.class);
                intent2.putExtra("com.ulsan.koreatech.True Phone Caller.incallservice.commands", 12);
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    startForegroundService(intent2);
                } else {
                    startService(intent2);
                }
                strEnteredNum += "2";
                tvDialedNumber.setText(strEnteredNum);
                break;
            case R.id.button3:
                Intent intent3 = new Intent(CustomInCallActivity.this, CallService.class);
                intent3.putExtra("com.ulsan.koreatech.True Phone Caller.incallservice.commands", 13);
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    startForegroundService(intent3);
                } else {
                    startService(intent3);
                }
                strEnteredNum += "3";
                tvDialedNumber.setText(strEnteredNum);
                break;
            case R.id.button4:
                Intent intent4 = new Intent(CustomInCallActivity.this, CallService.class);
                intent4.putExtra("com.ulsan.koreatech.True Phone Caller.incallservice.commands", 14);
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    startForegroundService(intent4);
                } else {
                    startService(intent4);
                }
                strEnteredNum += "4";
                tvDialedNumber.setText(strEnteredNum);
                break;
            case R.id.button5:
                Intent intent5 = new Intent(CustomInCallActivity.this, CallService.class);
                intent5.putExtra("com.ulsan.koreatech.True Phone Caller.incallservice.commands", 15);
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    startForegroundService(intent5);
                } else {
                    startService(intent5);
                }
                strEnteredNum += "5";
                tvDialedNumber.setText(strEnteredNum);
                break;
            case R.id.button6:
                Intent intent6 = new Intent(CustomInCallActivity.this, CallService.class);
                intent6.putExtra("com.ulsan.koreatech.True Phone Caller.incallservice.commands", 16);
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    startForegroundService(intent6);
                } else {
                    startService(intent6);
                }
                strEnteredNum += "6";
                tvDialedNumber.setText(strEnteredNum);
                break;
            case R.id.button7:
                Intent intent7 = new Intent(CustomInCallActivity.this, CallService.class);
                intent7.putExtra("com.ulsan.koreatech.True Phone Caller.incallservice.commands", 17);
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    startForegroundService(intent7);
                } else {
                    startService(intent7);
                }
                strEnteredNum += "7";
                tvDialedNumber.setText(strEnteredNum);
                break;
            case R.id.button8:
                Intent intent8 = new Intent(CustomInCallActivity.this, CallService.class);
                intent8.putExtra("com.ulsan.koreatech.True Phone Caller.incallservice.commands", 18);
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    startForegroundService(intent8);
                } else {
                    startService(intent8);
                }
                strEnteredNum += "8";
                tvDialedNumber.setText(strEnteredNum);
                break;
            case R.id.button9:
                Intent intent9 = new Intent(CustomInCallActivity.this, CallService.class);
                intent9.putExtra("com.ulsan.koreatech.True Phone Caller.incallservice.commands", 19);
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    startForegroundService(intent9);
                } else {
                    startService(intent9);
                }
                strEnteredNum += "9";
                tvDialedNumber.setText(strEnteredNum);
                break;
            case R.id.button10:
                Intent intentStar = new Intent(CustomInCallActivity.this, CallService.class);
                intentStar.putExtra("com.ulsan.koreatech.True Phone Caller.incallservice.commands", 20);
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    startForegroundService(intentStar);
                } else {
                    startService(intentStar);
                }
                strEnteredNum += "*";
                tvDialedNumber.setText(strEnteredNum);
                break;
            case R.id.button11:
                Intent intent0 = new Intent(CustomInCallActivity.this, CallService.class);
                intent0.putExtra("com.ulsan.koreatech.True Phone Caller.incallservice.commands", 21);
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    startForegroundService(intent0);
                } else {
                    startService(intent0);
                }
                strEnteredNum += "0";
                tvDialedNumber.setText(strEnteredNum);
                break;
            case R.id.button12:
                Intent intentHash = new Intent(CustomInCallActivity.this, CallService.class);
                intentHash.putExtra("com.ulsan.koreatech.True Phone Caller.incallservice.commands", 22);
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    startForegroundService(intentHash);
                } else {
                    startService(intentHash);
                }
                strEnteredNum += "#";
                tvDialedNumber.setText(strEnteredNum);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These flags let the call screen appear over the lock screen and dismiss the keyguard.
        // From API 27 the same is requested through setShowWhenLocked and setTurnScreenOn before
        // the layout is set.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_FULLSCREEN
                | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // From API 28 the window may draw into a display cutout on the short edges.
            getWindow().getAttributes().layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            setShowWhenLocked(true);
            setTurnScreenOn(true);
        }
        setContentView(R.layout.activity_custom_in_call);

        layout_wrapper = findViewById(R.id.layout_wrapper);

        tvCaller = findViewById(R.id.tvCaller);
        tvPhoneNumber = findViewById(R.id.tvPhoneNumber);
        imAvatar = findViewById(R.id.imAvatar);

        tvState = findViewById(R.id.tvState);
        tvDialedNumber = findViewById(R.id.tvDialedNumber);

        btnMute = findViewById(R.id.btnMute);
        btnKeypad = findViewById(R.id.btnKeyPad);
        btnSpeaker = findViewById(R.id.btnSpeaker);
        //ic_speaker
        ic_speaker = findViewById(R.id.ic_speaker);
        tvMute = findViewById(R.id.tvMute);
        ic_mute = findViewById(R.id.ic_mute);
        btnBluetooth = findViewById(R.id.btnBluetooth);
        btnEndCall = findViewById(R.id.btnEndCall);

        btnMute.setOnClickListener(this);
        btnKeypad.setOnClickListener(this);
        btnSpeaker.setOnClickListener(this);
        btnBluetooth.setOnClickListener(this);
        btnEndCall.setOnClickListener(this);

        //SET ON OFF AVAILABLE BEFORE START ACTIVITY
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // The current speaker and mute states are read so the icons are right before any broadcast
        // arrives, using the same IN_CALL and then NORMAL mode switch as the click and receiver
        // paths.
        audioManager.setMode(AudioManager.MODE_IN_CALL);
        setIcSpeakerOnOff(audioManager.isSpeakerphoneOn());
        setIcMuteOnOff(audioManager.isMicrophoneMute());
        audioManager.setMode(AudioManager.MODE_NORMAL);

        // Runs before the first draw so the pre-draw listener can hide the pad before the user
        // sees it.
        initDialPadView();

        Intent intent = getIntent();
        final String action = intent.getAction();
        // Dial, view and call-button launches go to the forwarding branch. Any other action is
        // treated as showing a live call.
        if (!Intent.ACTION_DIAL.equals(action) && !Intent.ACTION_VIEW.equals(action) && !Intent.ACTION_CALL_BUTTON.equals(action)) {
            if (intent != null) {
                savedNumber = intent.getStringExtra("savedNumber");
                tvPhoneNumber.setText(savedNumber);

                fillContactDetails(savedNumber);

                state = intent.getStringExtra("state");
                tvState.setText(state);
            }

            mUiUpdateReceiver = new UiUpdateReceiver();
            registerUiUpdateReceiver();
        } else {
            // The call layout is hidden because the start methods both call finish right after
            // launching or toasting.
            layout_wrapper.setVisibility(LinearLayout.INVISIBLE);
            Uri data = intent.getData();
            if (data != null) {
                String callNumber = data.getSchemeSpecificPart();
                startDefaultDialer(callNumber);
            } else {
                startDefaultMissedCallView();
            }
        }

        //Setting the Sensor
        initProximitySensor();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters only when the in-call branch created the receiver.
        if (mUiUpdateReceiver != null)
            LocalBroadcastManager.getInstance(this).unregisterReceiver(mUiUpdateReceiver);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops proximity updates and drops the wake lock, so the screen cannot stay blanked once
        // the activity is paused.
        sensorManager.unregisterListener(this);
        if (wakeLock.isHeld())
            wakeLock.release();
        MagicallApplication.activityPaused();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Listening starts here and stops in onPause, so sensor callbacks only come while the
        // activity is in the foreground.
        sensorManager.registerListener(this, proximity, SensorManager.SENSOR_DELAY_NORMAL);
        MagicallApplication.activityResumed();
    }

    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        // values[0] is the distance in centimetres, and many sensors report only 0 or their
        // maximum range. A reading of 0 acquires the lock and blanks the screen; a reading of 5
        // releases it.
        float distance = sensorEvent.values[0];
        if (distance < 1) {
            // The isHeld checks matter because wake locks are reference-counted by default. A
            // second acquire would otherwise need a second release before the screen came back.
            if (!wakeLock.isHeld())
                wakeLock.acquire();
        } else {
            if (wakeLock.isHeld())
                wakeLock.release();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {

    }

    /**
     * The receiver is an inner class, so it calls the activity's views, finish and setters
     * directly. LocalBroadcastManager delivers on the main thread, so these view updates are made
     * there.
     */
    class UiUpdateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                String action = intent.getAction();
                if (action.equals(BROADCAST_ACTION_END_CALL)) {
                    finish();
                } else if (action.equals(BROADCAST_ACTION_UPDATE_TIMER)) {
                    // The elapsed-time text in the CallService.COUNTING_TIME extra is shown as it
                    // is, replacing whatever state text was there.
                    String countingTime = intent.getStringExtra(CallService.COUNTING_TIME);
                    tvState.setText(countingTime);
                } else if (action.equals(BROADCAST_ACTION_CHANGE_TO_DIALING_STATE)) {
                    tvState.setText(getResources().getString(R.string.call_state_dialing));
                } else if (action.equals(BROADCAST_ACTION_CHANGE_SPEAKER_ON_OFF)) {
                    // The speaker state is read again with the mode briefly set to IN_CALL, so the
                    // icon follows the state CallService has just changed.
                    AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                    audioManager.setMode(AudioManager.MODE_IN_CALL);
                    setIcSpeakerOnOff(audioManager.isSpeakerphoneOn());
                    audioManager.setMode(AudioManager.MODE_NORMAL);
                } else if (action.equals(BROADCAST_ACTION_CHANGE_MICRO_ON_OFF)) {
                    AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                    audioManager.setMode(AudioManager.MODE_IN_CALL);
                    setIcMuteOnOff(audioManager.isMicrophoneMute());
                    audioManager.setMode(AudioManager.MODE_NORMAL);
                }
            }
        }
    }
}
