/*
 * Runs the start screen. It starts loading the shared interstitial through AdManager, wires three
 * buttons to one click handler and loads a native express ad. Each click plays a short sound, then
 * either moves on to Timer or hands off to Utils.RateUs or Utils.MoreApps.
 */
package com.tortelor.peppapigcallgame;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageButton;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.NativeExpressAdView;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;

public class MainActivity extends AppCompatActivity implements View.OnClickListener{

    private ImageButton start_btn, rate_btn , more_btn;
    private MediaPlayer mp;



    private InterstitialAd mInter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Creates the shared interstitial and starts loading it. Later screens fetch it from
        // AdManager, and make it only when the app started anew without this screen.
        AdManager.getInstance().loadIntertitialAd(this);


        initView();
        initNativeAd();

    }


    @Override
    public void onClick(View v) {

        // A new player is created on each click and releases itself when the sound ends. The field
        // only keeps the latest one.
        mp =MediaPlayer.create(this,R.raw.click);
        mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mp.release();
            }
        });
        mp.start();

        switch (v.getId()) {
            case R.id.start_game:
                startActivity(new Intent(this,Timer.class));
                // Finishing removes this screen from the back stack, so Back from Timer does not
                // return here.
                finish();
                break;
            case R.id.rate_us:
                Utils.RateUs(this);
                break;
            case R.id.more_apps:
               Utils.MoreApps(this);
                break;

        }

    }

    /**
     * All three buttons share this activity as their listener, and onClick tells them apart by
     * view id.
     */
    private void initView(){

        start_btn = findViewById(R.id.start_game);
        rate_btn = findViewById(R.id.rate_us);
        more_btn = findViewById(R.id.more_apps);

        start_btn.setOnClickListener(this);
        rate_btn.setOnClickListener(this);
        more_btn.setOnClickListener(this);


    }

    private void initNativeAd(){

        // The ad plays with sound on. Its request is built once and loaded immediately at the end
        // of this method.
        NativeExpressAdView nativeAdView = findViewById(R.id.native_ad_view);

        VideoController vc = nativeAdView.getVideoController();

        // A one-element array lets the anonymous callback below replace the request, since
        // captured local variables must be effectively final.
        final AdRequest[] request = new AdRequest[1];
        // Video starts with sound on
        VideoOptions videoOptions =
                new VideoOptions.Builder().setStartMuted(false).build();
        // Set the options for the ad
        nativeAdView.setVideoOptions(videoOptions);

        // Build the ad request
        request[0] = new AdRequest.Builder().build();

        // Assign the Listener callback
        vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
            @Override
            public void onVideoEnd() {
                // if video ends build a new ad request
                request[0] = new AdRequest.Builder().build();
                super.onVideoEnd();
            }
        });

        // Load the Ad
            nativeAdView.loadAd(request[0]);

    }
}
