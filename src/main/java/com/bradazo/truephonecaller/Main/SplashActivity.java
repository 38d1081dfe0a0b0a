/*
 * Runs the launch screen: it plays a bundled intro video, fades in the logo and permission area,
 * reveals the app name, and then either leaves for MainActivity after a delay or waits for the
 * user to grant access. Granting walks a fixed chain: runtime phone and contacts permissions, then
 * the overlay settings screen, then notification listener settings. Each step is started from the
 * result callback of the one before, and the last result opens MainActivity. On creation one ad
 * network is picked at random and preloaded; when leaving, the Facebook interstitial is tried
 * first, then AdMob, then Unity Ads.
 */
package com.bradazo.truephonecaller.Main;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.TransitionDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.bradazo.truephonecaller.ColorCallUtils.GradientTextView;
import com.bradazo.truephonecaller.MagicallApplication;
import com.bradazo.truephonecaller.R;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.unity3d.ads.UnityAds;

import java.util.Random;

/**
 * One onClick handles both clickable views, the grant button and the privacy link, dispatched on
 * view id.
 */
public class SplashActivity extends AppCompatActivity implements View.OnClickListener {
    private GradientTextView tvAppName;
    private VideoView vvBackGround;
    private ImageView imLogo;
    public Context context;
    /**
     * Request code used when opening notification listener settings; onActivityResult treats any
     * code other than the overlay one, this one included, as the end of the permission chain.
     */
    public static int REQ_PERMISSION_NOTIF = 100;
    /**
     * Request code for the overlay settings screen; its result leads on to the notification
     * listener step.
     */
    public static int ACTION_MANAGE_OVERLAY_PERMISSION_REQUEST_CODE = 200;

    private TextView tvGrantPermission;
    private TextView tvprivacy;

    /**
     * Container for the permission prompt; shouldShowRequestPermissionLayout hides it once
     * everything is granted, and it fades in together with the logo after the video.
     */
    private View layout_setbg;
    private InterstitialAd fbInterstitialAd;
    /**
     * Created on the main thread, so the delayed navigation runs there; onPause removes every
     * callback it holds.
     */
    private final Handler handler = new Handler();

    /**
     * Starts the first step the device still needs. On API 26 and up the full permission list is
     * checked, and below that the list without ANSWER_PHONE_CALLS. If permissions are missing,
     * only the runtime request is made and onRequestPermissionsResult continues the chain.
     * Otherwise it goes to overlay settings when drawing over other apps is not allowed, or
     * straight to notification listener settings. Any exception is swallowed, so a failed launch
     * leaves the user on the splash.
     */
    private void checkNeededPermission() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                if (!hasPermissions(this, this.permissions)) {
                    ActivityCompat.requestPermissions(this, this.permissions, this.permissionRequestCode);
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (!Settings.canDrawOverlays(this)) {
                        startActivityForResult(
                                new Intent(android.provider.Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                                        Uri.parse("package:" + this.getPackageName())), ACTION_MANAGE_OVERLAY_PERMISSION_REQUEST_CODE);
                    } else {

                        startActivityForResult(new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS"), REQ_PERMISSION_NOTIF);
                    }
                } else {

                    startActivityForResult(new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS"), REQ_PERMISSION_NOTIF);
                }
            } else if (!hasPermissions(this, this.legacyPermissions)) {
                ActivityCompat.requestPermissions(this, this.legacyPermissions, this.permissionRequestCode);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (!Settings.canDrawOverlays(this)) {
                    startActivityForResult(
                            new Intent(android.provider.Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                                    Uri.parse("package:" + this.getPackageName())), ACTION_MANAGE_OVERLAY_PERMISSION_REQUEST_CODE);
                } else {

                    startActivityForResult(new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS"), REQ_PERMISSION_NOTIF);
                }
            } else {
                startActivityForResult(new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS"), REQ_PERMISSION_NOTIF);

            }
        } catch (Exception e) {

        }


    }

    /**
     * True only when every listed permission is granted. A null context, a null array or an empty
     * array all yield true, because the loop then never rejects anything.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        if (context != null && permissions != null) {
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(context, permission)
                        != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }


    /**
     * Returns true while runtime permissions or overlay access are missing, so the caller keeps
     * waiting for the grant button; when all are present it hides layout_setbg and returns false.
     * Below API 23 with the legacy permissions granted, no overlay check applies. In that case it
     * opens notification listener settings, hides the layout and still returns true, so no timed
     * move is scheduled and the settings result drives navigation.
     */
    private boolean shouldShowRequestPermissionLayout() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (!hasPermissions(this, this.permissions)) {
                return true;
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (!Settings.canDrawOverlays(this)) {
                    return true;
                } else {
                    layout_setbg.setVisibility(View.GONE);
                    return false;
                }
            } else {
                layout_setbg.setVisibility(View.GONE);
                return false;
            }
        } else if (!hasPermissions(this, this.legacyPermissions)) {
            return true;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(this)) {
                return true;
            } else {
                layout_setbg.setVisibility(View.GONE);
                return false;
            }
        } else {
            startActivityForResult(new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS"), REQ_PERMISSION_NOTIF);
            layout_setbg.setVisibility(View.GONE);
        }
        return true;

    }

    /**
     * Code for the runtime permission request; onRequestPermissionsResult does not check it.
     */
    int permissionRequestCode = 1;
    /**
     * Checked below API 26; the same as the list below minus ANSWER_PHONE_CALLS.
     */
    String[] legacyPermissions = {
            android.Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.CALL_PHONE,
            android.Manifest.permission.READ_CONTACTS,
            Manifest.permission.WRITE_CONTACTS

    };

    /**
     * Checked from API 26 on, adding ANSWER_PHONE_CALLS.
     */
    String[] permissions = {
            android.Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.CALL_PHONE,
            Manifest.permission.ANSWER_PHONE_CALLS,
            android.Manifest.permission.READ_CONTACTS,
            Manifest.permission.WRITE_CONTACTS
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets the splash appear over the lock screen.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        setContentView(R.layout.activity_splash);

        MobileAds.initialize(this);

        context = this;
        // Both animations are final locals so the listeners below can chain them: the video's end
        // starts startAnimation, its end starts showAppNameAnim, and that animation's end decides
        // navigation.
        final Animation startAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_in1);
        final Animation showAppNameAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_show_app_name);
        tvAppName = findViewById(R.id.tvAppName);
        tvprivacy = findViewById(R.id.tvprivacy);
        tvprivacy.setOnClickListener(this);
        vvBackGround = findViewById(R.id.vvBackGround);
        imLogo = findViewById(R.id.imLogo);
        layout_setbg = findViewById(R.id.layout_setbg);
        // Called here for its side effects; when nothing is missing it hides layout_setbg. The
        // return value is only used later, after the name animation.
        shouldShowRequestPermissionLayout();
        tvGrantPermission = findViewById(R.id.tvGrantPermission);
        tvGrantPermission.setOnClickListener(this);

        // Builds the URI from the package name and the raw resource id; onResume sets the same URI
        // again.
        Uri video = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.ic_intro);
        vvBackGround.start();
        vvBackGround.setVideoURI(video);


        vvBackGround.setOnCompletionListener(
                new MediaPlayer.OnCompletionListener() {
                    public void onCompletion(MediaPlayer mp) {
                        int colorFrom = Color.parseColor("#10000000");
                        int colorTo = Color.parseColor("#ffffff");
                        ColorDrawable[] color = {new ColorDrawable(colorFrom), new ColorDrawable(colorTo)};
                        // The background cross-fades from colorFrom to white over 400 ms. The 400
                        // ms start offset set below makes the logo fade begin as that transition
                        // ends.
                        final TransitionDrawable transitionDrawable = new TransitionDrawable(color);
                        vvBackGround.setBackground(transitionDrawable);
                        transitionDrawable.startTransition(400);

                        startAnimation.setStartOffset(400);


                        imLogo.startAnimation(startAnimation);
                        // The same Animation instance is started on both views.
                        layout_setbg.startAnimation(startAnimation);
                    }
                });


        startAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The app name animates only after the logo fade ends.
                tvAppName.startAnimation(showAppNameAnim);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        showAppNameAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                tvAppName.setVisibility(View.VISIBLE);
                // The splash moves on by itself only when no permission step is pending, 4000 ms
                // after the app name appears. Otherwise the grant button drives navigation. A pause
                // drops the wait; the resume replays the intro and posts it again.
                if (!shouldShowRequestPermissionLayout()) {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Intent intent = new Intent(context, MainActivity.class);
                            startActivity(intent);
                            // Finishing removes the splash from the back stack. The interstitial
                            // is then requested from this finishing activity, and the transition
                            // override applies to the switch to MainActivity.
                            finish();
                            showAds2Main();
                            overridePendingTransition(R.anim.fade_in_activity, R.anim.fade_out_acitivity);
                        }
                    }, 4000);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }


        });
        int randomAdsIndex;
        Random r = new Random();
        // nextInt(3)+1 yields 1, 2 or 3. A 1 (one chance in three) preloads AdMob and initialises
        // Unity Ads; a 2 or 3 (two chances in three) preloads a Facebook interstitial instead.
        randomAdsIndex = r.nextInt(3) + 1;
        if (randomAdsIndex == 1) {
            initAds();
            initUnityAds();
        } else {
            initFbAds();
        }

    }

    /**
     * Stays null unless the AdMob path was chosen or the Facebook load failed; showAdsRandom then
     * goes straight to Unity Ads.
     */
    private com.google.android.gms.ads.InterstitialAd mInterstitialAd;

    /**
     * Loading is asynchronous, so isLoaded in showAdsRandom may still be false when the splash
     * leaves.
     */
    private void initAds() {
        mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(this);
        mInterstitialAd.setAdUnitId("YOUR_ADMOB_INTERSTITIAL_UNIT_ID");
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);

    }

    private void initFbAds() {
        Random r = new Random();
        // nextInt(6)+1 yields 1 to 6, giving each placement one chance in six; a draw of 6 falls
        // to the final else.
        int fbindex = r.nextInt(6) + 1;
        if (fbindex == 1) {
            fbInterstitialAd = new InterstitialAd(this, "YOUR_FACEBOOK_PLACEMENT_ID_1");
        } else if (fbindex == 2) {
            fbInterstitialAd = new InterstitialAd(this, "YOUR_FACEBOOK_PLACEMENT_ID_2");
        } else if (fbindex == 3) {
            fbInterstitialAd = new InterstitialAd(this, "YOUR_FACEBOOK_PLACEMENT_ID_3");
        } else if (fbindex == 4) {
            fbInterstitialAd = new InterstitialAd(this, "YOUR_FACEBOOK_PLACEMENT_ID_4");
        } else if (fbindex == 5) {
            fbInterstitialAd = new InterstitialAd(this, "YOUR_FACEBOOK_PLACEMENT_ID_5");
        } else {
            fbInterstitialAd = new InterstitialAd(this, "YOUR_FACEBOOK_PLACEMENT_ID_6");
        }


        fbInterstitialAd.loadAd(
                fbInterstitialAd.buildLoadAdConfig()
                        .withAdListener(new InterstitialAdListener() {
                            @Override
                            public void onError(Ad ad, AdError adError) {
                                // A failed Facebook load switches to the other two networks, so
                                // showFbAds can still fall back to a loaded AdMob or Unity ad.
                                initAds();
                                initUnityAds();
                            }

                            @Override
                            public void onAdLoaded(Ad ad) {

                            }

                            @Override
                            public void onAdClicked(Ad ad) {

                            }

                            @Override
                            public void onLoggingImpression(Ad ad) {

                            }

                            @Override
                            public void onInterstitialDisplayed(Ad ad) {

                            }

                            @Override
                            public void onInterstitialDismissed(Ad ad) {

                            }

                        })
                        .build());


    }

    /**
     * Shows the Facebook interstitial only when it exists, has loaded and is not invalidated; in
     * every other case it hands over to showAdsRandom.
     */
    private void showFbAds() {


        if (fbInterstitialAd == null || !fbInterstitialAd.isAdLoaded()) {
            showAdsRandom();
            return;
        }
        if (fbInterstitialAd.isAdInvalidated()) {
            showAdsRandom();
        } else {
            fbInterstitialAd.show();
        }
    }


    private String unityGameID = "YOUR_UNITY_GAME_ID";
    /**
     * Passed to UnityAds.initialize as the test-mode flag.
     */
    private Boolean testMode = false;

    private void initUnityAds() {
        UnityAds.initialize(this, unityGameID, testMode);

    }

    //Show Admob
    public void showAdsRandom() {
        // AdMob is tried first; when it is absent or still loading, Unity Ads is tried.
        if (mInterstitialAd != null) {
            if (mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();
            } else {
                showUnityAds();
            }
        } else {
            showUnityAds();
        }
    }

    /**
     * Unity Ads placement that showUnityAds checks and shows.
     */
    private String placementId = "video";

    //Show UnityAds
    public void showUnityAds() {
        // If the placement is not ready, no ad is shown; navigation has already happened by then
        // in both callers.
        if (UnityAds.isReady(placementId)) {
            UnityAds.show(this, placementId);
        }
    }

    private void showPrivacy() {
        // The view intent is wrapped so that a device with no app to handle it does not crash the
        // splash; any failure is silent.
        try {

            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("https://docs.example/privacy-policy"));
            startActivity(intent);

        } catch (Exception e) {

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Neither the result code nor the data is read, so returning from the overlay screen
        // always moves on to notification listener settings, whether or not access was granted.
        if (requestCode == ACTION_MANAGE_OVERLAY_PERMISSION_REQUEST_CODE) {

            startActivityForResult(new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS"), REQ_PERMISSION_NOTIF);

        } else {
            // Any other request code, REQ_PERMISSION_NOTIF included, ends the chain and opens
            // MainActivity.
            Intent intent = new Intent(SplashActivity.this, MainActivity.class);
            startActivity(intent);
            finish();
            showAds2Main();
            overridePendingTransition(R.anim.fade_in_activity, R.anim.fade_out_acitivity);

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvGrantPermission:
                checkNeededPermission();
                break;
            case R.id.tvprivacy:
                showPrivacy();
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(
            final int requestCode,
            @NonNull final String[] permissions,
            @NonNull final int[] grantResults) {
        // grantResults are not inspected, so the chain moves on to overlay or notification
        // listener settings even if some permissions were denied.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(this)) {
                startActivityForResult(
                        new Intent(android.provider.Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                                Uri.parse("package:" + this.getPackageName())), ACTION_MANAGE_OVERLAY_PERMISSION_REQUEST_CODE);
            } else {

                startActivityForResult(new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS"), REQ_PERMISSION_NOTIF);
            }
        } else {

            startActivityForResult(new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS"), REQ_PERMISSION_NOTIF);

        }
    }

    @Override
    protected void onResume() {
        // The application is told before super.onResume, mirroring activityPaused after
        // super.onPause.
        MagicallApplication.activityResumed();
        super.onResume();
        // Fullscreen is reapplied on every resume.
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_FULLSCREEN
        );
        Uri video = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.ic_intro);
        // Because video completion re-runs the whole animation chain, returning from a settings
        // screen also re-evaluates whether the splash should leave by itself.
        vvBackGround.start();
        vvBackGround.setVideoURI(video);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Passing null removes every pending callback, so a delayed MainActivity launch cannot
        // fire while the splash is in the background.
        handler.removeCallbacksAndMessages(null);
        MagicallApplication.activityPaused();
    }

    /**
     * Single exit hook used by both navigation paths.
     */
    private void showAds2Main() {

        showFbAds();
    }

    @Override
    protected void onDestroy() {

        // fbInterstitialAd is null when the AdMob path was picked, hence the check before
        // releasing it.
        if (fbInterstitialAd != null) {
            fbInterstitialAd.destroy();
        }
        super.onDestroy();
    }
}
