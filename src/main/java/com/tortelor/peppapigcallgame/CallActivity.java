/*
 * Plays the recording one second after the screen opens, with a chronometer running alongside,
 * then closes and opens finalActivity. The end button and the end of the recording both lead to
 * endAll. onDestroy cancels a start that is still pending and releases the player.
 */
package com.tortelor.peppapigcallgame;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageButton;

public class CallActivity extends AppCompatActivity {

    private ImageButton endCall;
    private MediaPlayer mp;
    /**
     * Flipped by each endAll call, so only an odd-numbered call opens finalActivity.
     */
    private  boolean ok =false;
    private Chronometer chronometer;
    private final Handler handler = new Handler();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_call);

        endCall = findViewById(R.id.end_call_btn);
        endCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                endAll();

            }
        });
        mp =MediaPlayer.create(this,R.raw.hey);

        chronometer = findViewById(R.id.chronometer2);

        mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                endAll();
            }
        });

        // Starts the timer and the audio together after one second. onDestroy removes this
        // runnable, so it never runs against a released player.
        handler.postDelayed(new Runnable() {
            public void run() {
                chronometer.start();
                mp.start();


            }
        }, 1000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Back may close the call before or during the recording: nothing starts or ends it later.
        handler.removeCallbacksAndMessages(null);
        mp.release();
    }


    private void endAll(){
        // The first endAll, from either the button or the recording's completion, sets ok to true
        // and opens finalActivity. A second call would set it back to false and open nothing.
        ok = !ok;
        mp.stop();
        chronometer.stop();

        // Finishing first keeps this screen off the back stack behind finalActivity.
        finish();
        if(ok)
        startActivity(new Intent(CallActivity.this,finalActivity.class));

    }

}
