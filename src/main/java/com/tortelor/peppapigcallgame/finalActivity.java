/*
 * Runs the closing screen after a call or a rejected call. It asks for a rating until the user
 * accepts once, shows the shared interstitial if it is loaded, and offers home, exit, share and
 * more buttons. Every button click first tries to show the interstitial again, and the home button
 * tries a second time before returning to Timer. The rated flag is kept in shared preferences
 * under the rate_key string, so it lasts beyond this screen.
 */
package com.tortelor.peppapigcallgame;

import android.app.Dialog;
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

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;

public class finalActivity extends AppCompatActivity implements View.OnClickListener {

    private ImageButton backHome_btn, exit_btn, share_btn, more_btn;

    private Dialog dialog;

    private InterstitialAd mInter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_final);

        // The flag defaults to false, so the rating dialog appears on every visit until ok_click
        // stores true. Cancelling stores nothing.
        boolean isRated = SharedPreferencesFactory.getBoolean(this, getString(R.string.rate_key), false);

        if (!isRated) rate_us();

        // Shows the shared interstitial on entry if it is loaded. Closing it reloads the next one.
        // It is made here when Android started the app anew on this screen.
        mInter = AdManager.getInstance().getInterstitialAd(this);
        mInter.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {

                AdManager.getInstance().loadIntertitialAd(finalActivity.this);
            }
        });
        if (mInter.isLoaded()) {

            mInter.show();

        }


        backHome_btn = findViewById(R.id.home_btn);
        exit_btn = findViewById(R.id.exit_btn);
        share_btn = findViewById(R.id.share_btn);
        more_btn = findViewById(R.id.final_more);


        backHome_btn.setOnClickListener(this);
        exit_btn.setOnClickListener(this);
        share_btn.setOnClickListener(this);
        more_btn.setOnClickListener(this);

    }


    @Override
    public void onClick(View v) {


        // The no-argument getter does not create the ad. It relies on onCreate having already
        // created it through the context version.
        mInter = AdManager.getInstance().getInterstitialAd();
        mInter.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {

                AdManager.getInstance().loadIntertitialAd(finalActivity.this);
            }
        });
        if (mInter.isLoaded()) {

            mInter.show();

        }


        switch (v.getId()) {
            case R.id.home_btn:

                // The home button repeats the show attempt with a new listener before moving on.
                mInter = AdManager.getInstance().getInterstitialAd();
                mInter.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {

                        AdManager.getInstance().loadIntertitialAd(finalActivity.this);
                    }
                });
                if (mInter.isLoaded()) {

                    mInter.show();

                }
                startActivity(new Intent(this, Timer.class));
                // Finishing keeps this screen off the back stack, so Back from Timer does not
                // return here.
                finish();
                break;
            case R.id.exit_btn:
                // Exit only finishes this screen.
                finish();
                break;
            case R.id.share_btn:
                Utils.ShareApp(this);
                break;
            case R.id.final_more:
                Utils.MoreApps(this);
                break;
        }
    }


    /**
     * Builds the rating dialog with the custom font. Its buttons either rate and remember it, or
     * simply dismiss the dialog.
     */
    private void rate_us() {

        Typeface custom_font = Typeface.createFromAsset(getAssets(), "fonts/SHOWG.TTF");

        dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.rate_box);

        TextView textBody = dialog.findViewById(R.id.msg_two);
        textBody.setTypeface(custom_font);

        ImageButton cancel_btn = dialog.findViewById(R.id.cancel_btn);
        ImageButton ok_btn = dialog.findViewById(R.id.ok_btn);

        textBody.setText("Could you please tell us what do you think about this app");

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


    private void ok_click() {
        Utils.RateUs(this);
        // Once true is stored, onCreate skips the rating dialog on later visits.
        SharedPreferencesFactory.saveBoolean(this, getString(R.string.rate_key), true);
        dialog.dismiss();
    }

    private void cancel_click() {
        dialog.dismiss();
    }


}
