/*
 * Shows the incoming-call screen that the alarm opens. It plays the device's default ringtone when
 * any ringtones exist, then waits for a swipe. A right swipe on accept goes to CallActivity and a
 * left swipe on reject goes to finalActivity; both stop the ringtone and finish. It also shows the
 * shared interstitial if one is already loaded.
 */
package com.tortelor.peppapigcallgame;

import android.content.Intent;
import android.database.Cursor;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageButton;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;

public class RingActivity extends AppCompatActivity {

    private ImageButton accept_btn, reject_btn;
    private Ringtone defaultRingtone;
    /**
     * Set once in onCreate and checked before every play and stop, so the ringtone is only touched
     * when at least one ringtone exists.
     */
    private int ringtones_count;

    private InterstitialAd mInter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ring);

        accept_btn = findViewById(R.id.accept_btn);
        reject_btn = findViewById(R.id.reject_btn);

        Uri defaultRintoneUri= RingtoneManager.getActualDefaultRingtoneUri(getApplicationContext(), RingtoneManager.TYPE_RINGTONE);
        defaultRingtone= RingtoneManager.getRingtone(getApplication(), defaultRintoneUri);
        RingtoneManager ringtoneMgr = new RingtoneManager(this);
        ringtoneMgr.setType(RingtoneManager.TYPE_RINGTONE);
        // The cursor over installed ringtones is used only to count them. With a count of zero,
        // nothing is played or stopped, here or later.
        Cursor ringtones_cursor = ringtoneMgr.getCursor();
        // Only play when the device has ringtones
        ringtones_count = ringtones_cursor.getCount();
        if(ringtones_count > 0){
            defaultRingtone.play();
        }


        // Accept reacts to a right swipe rather than a tap: it stops the ringtone, and the call
        // screen replaces this one.
        accept_btn.setOnTouchListener(new OnSwipeTouchListener(this) {
            @Override
            public void onSwipeRight() {
                if(ringtones_count > 0){
                    defaultRingtone.stop();
                }
                startActivity(new Intent(getApplicationContext(),CallActivity.class));
                finish();
            }
        });

        // Reject needs a left swipe and skips the call, going straight to the closing screen.
        reject_btn.setOnTouchListener(new OnSwipeTouchListener(this){

            @Override
            public void onSwipeLeft() {
                if(ringtones_count > 0){
                    defaultRingtone.stop();
                }
                startActivity(new Intent(getApplicationContext(),finalActivity.class));
                finish();
            }

        });
        // Uses the interstitial created in MainActivity, or makes it when the alarm started the app
        // anew. The listener set here replaces any set by an earlier screen and reloads an ad once
        // this one closes.
        mInter = AdManager.getInstance().getInterstitialAd(this);
        mInter.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {

                AdManager.getInstance().loadIntertitialAd(RingActivity.this);
            }
        });
        // If the ad is still loading, nothing is shown here. The same object may then be shown by
        // a later screen.
        if(mInter.isLoaded()){

            mInter.show();

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Back leaves without a swipe, so the ringing stops here as well.
        if(ringtones_count > 0){
            defaultRingtone.stop();
        }
    }
}
