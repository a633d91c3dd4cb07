/*
 * Lets the user pick a delay, confirm it and schedule a one-shot wake-up alarm that later
 * broadcasts to AlarmBReceiver. Both the preset buttons and the custom picker feed setAlarm.
 * setAlarm totals the delay in seconds into time and opens a confirmation dialog only when the
 * total is positive. ok_click then reads time, sets the alarm and closes the screen. On entry the
 * screen also shows the shared interstitial if it is loaded, and it loads a native express ad.
 */
package com.tortelor.peppapigcallgame;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.NativeExpressAdView;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.shawnlin.numberpicker.NumberPicker;

import java.util.Calendar;

public class Timer extends AppCompatActivity implements View.OnClickListener {

    /**
     * Hours, minutes and seconds last accepted by setAlarm. They are used only for the
     * confirmation text.
     */
    private int h, m, s;
    /**
     * Total delay in seconds. ok_click schedules the alarm from this value, not from h, m and s.
     */
    private int time;

    Typeface custom_font;

    private ImageButton fiveSec_btn, tenSec_btn, tweentySec_btn, theertySec_btn, custome_btn;

    private Dialog dialog;

    /**
     * Pickers inside the custom dialog. They are bound each time that dialog opens, so setTime can
     * only run after the custom button has been used.
     */
    private NumberPicker s_h, s_m, s_s;

    private InterstitialAd mInter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_timer);


        // Shows the shared interstitial on entry if it is already loaded. Closing it starts
        // loading the next one. It is made here when Android started the app anew on this screen.
        mInter = AdManager.getInstance().getInterstitialAd(this);
        mInter.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {

                AdManager.getInstance().loadIntertitialAd(Timer.this);
            }
        });
        if (mInter.isLoaded()) {

            mInter.show();

        }

        initNativeAd();

        initButtons();

    }

    private void initButtons() {

        custome_btn = findViewById(R.id.custom_btn);
        fiveSec_btn = findViewById(R.id.five_btn);
        tenSec_btn = findViewById(R.id.ten_btn);
        tweentySec_btn = findViewById(R.id.twenty_btn);
        theertySec_btn = findViewById(R.id.terty_btn);

        custome_btn.setOnClickListener(this);
        fiveSec_btn.setOnClickListener(this);
        theertySec_btn.setOnClickListener(this);
        tweentySec_btn.setOnClickListener(this);
        tenSec_btn.setOnClickListener(this);

    }

    private void initNativeAd() {

        NativeExpressAdView nativeAdView = findViewById(R.id.native_ad_view_two);


        VideoController vc = nativeAdView.getVideoController();

        // Same request handling as the start screen: the array lets the video callback replace the
        // request, and only the first request is loaded.
        final AdRequest[] request = new AdRequest[1];
        // Video starts with sound on
        VideoOptions videoOptions =
                new VideoOptions.Builder().setStartMuted(false).build();
        // Set the options for the ad
        nativeAdView.setVideoOptions(videoOptions);

        // Build the ad request
        request[0] = new AdRequest.Builder().addTestDevice("TEST_DEVICE_ID_PLACEHOLDER").build();

        // Assign the Listener callback
        vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
            @Override
            public void onVideoEnd() {
                // if video ends build a new ad request
                request[0] = new AdRequest.Builder().addTestDevice("TEST_DEVICE_ID_PLACEHOLDER").build();
                super.onVideoEnd();
            }
        });

        // Load the Ad
        nativeAdView.loadAd(request[0]);

    }


    /**
     * Takes seconds first, then minutes, then hours. The preset buttons pass only seconds.
     */
    private void setAlarm(int s, int m, int h) {

        // For example, 1 h 2 min 5 s gives 5 + 120 + 3600 = 3725 seconds.
        time = (m * 60) + s + (h * 60 * 60);

        // A zero total, such as all pickers at 0, only shows a toast. time still holds zero, which
        // ok_click's own check also refuses.
        if (time > 0) {
            this.h = h;
            this.m = m;
            this.s = s;
            showConfirmation();
        } else
            Toast.makeText(getApplicationContext(), "Please set a time.", Toast.LENGTH_LONG).show();
    }

    /**
     * Copies the three picker values into the fields, then validates them through setAlarm.
     */
    public void setTime() {
        h = s_h.getValue();
        m = s_m.getValue();
        s = s_s.getValue();

        setAlarm(s, m, h);


    }

    /**
     * Builds a fresh dialog each time and keeps it in the dialog field, so ok_click and
     * cancel_click can dismiss it.
     */
    private void showConfirmation() {

        custom_font = Typeface.createFromAsset(getAssets(), "fonts/SHOWG.TTF");

        dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.confirmation_box);

        TextView textBody = dialog.findViewById(R.id.msg_one);
        TextView textBody2 = dialog.findViewById(R.id.msg_two);
        textBody.setTypeface(custom_font);
        textBody2.setTypeface(custom_font);

        ImageButton cancel_btn = dialog.findViewById(R.id.cancel_btn);
        ImageButton ok_btn = dialog.findViewById(R.id.ok_btn);

        textBody.setText("You will recieve a call after:");
        // Zero parts are left out; for example, 0 h, 1 min and 30 s reads "1 min 30 s ".
        textBody2.setText((h > 0 ? h + " h " : "")
                + (m > 0 ? m + " min " : "")
                + (s > 0 ? s + " s " : ""));

        dialog.show();

        cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel_click();
            }
        });

        ok_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ok_click();
            }
        });

    }

    /**
     * Schedules the alarm time seconds from now, then closes the dialog and this screen.
     */
    private void ok_click() {

        if (time > 0) {

            Intent myIntent = new Intent(Timer.this, AlarmBReceiver.class);
            // Request code 0 with an equal intent returns the same PendingIntent each time, so a
            // new alarm set here replaces one that is still pending.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(Timer.this, 0, myIntent, 0);

            AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
            // For example, with time 30 the alarm is due 30 seconds after the current wall-clock
            // time. RTC_WAKEUP wakes the device if it is asleep.
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(System.currentTimeMillis());
            calendar.add(Calendar.SECOND, time);
            alarmManager.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);

            dialog.dismiss();
            // Timer closes right away. When the alarm fires, AlarmBReceiver starts RingActivity in
            // a new task.
            finish();
        } else
            dialog.dismiss();
    }

    private void cancel_click() {
        dialog.dismiss();
    }

    @Override
    public void onClick(View v) {

        // Each preset goes straight to the confirmation dialog, while the custom button first
        // opens a picker dialog.
        switch (v.getId()) {
            case R.id.five_btn:
                setAlarm(5, 0, 0);
                break;
            case R.id.ten_btn:
                setAlarm(10, 0, 0);
                break;
            case R.id.twenty_btn:
                setAlarm(20, 0, 0);
                break;
            case R.id.terty_btn:
                setAlarm(30, 0, 0);
                break;
            case R.id.custom_btn:

                // A new picker dialog is made on each click, and its pickers replace s_h, s_m and
                // s_s. setTime therefore always reads the dialog opened most recently.
                final Dialog picker_dialog = new Dialog(Timer.this);
                picker_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                picker_dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                picker_dialog.setContentView(R.layout.custome_time);

                TextView t1 = picker_dialog.findViewById(R.id.text_one);
                TextView t2 = picker_dialog.findViewById(R.id.text_two);
                TextView t3 = picker_dialog.findViewById(R.id.text_three);


                custom_font = Typeface.createFromAsset(getAssets(), "fonts/SHOWG.TTF");

                s_h = picker_dialog.findViewById(R.id.hour_picker);
                s_m = picker_dialog.findViewById(R.id.min_picker);
                s_s = picker_dialog.findViewById(R.id.sec_picker);

                s_h.setTypeface(custom_font);
                s_m.setTypeface(custom_font);
                s_s.setTypeface(custom_font);

                t1.setTypeface(custom_font);
                t2.setTypeface(custom_font);
                t3.setTypeface(custom_font);

                picker_dialog.show();
                ImageButton custom_ok_btn = picker_dialog.findViewById(R.id.custom_okBtn);


                custom_ok_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // setTime may open the confirmation dialog, or show a toast for a zero
                        // total, before the picker dialog closes.
                        setTime();
                        picker_dialog.dismiss();
                    }
                });

                break;

        }

    }


}
