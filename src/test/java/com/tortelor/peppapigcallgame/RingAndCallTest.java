package com.tortelor.peppapigcallgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.widget.Chronometer;

import org.junit.Test;

public class RingAndCallTest extends AppFlow {

    @Test
    public void swipingAcceptRightOpensTheCall() throws Exception {
        RingActivity ring = ring();
        swipe(ring.findViewById(R.id.accept_btn), 300);
        assertTrue(ring.isFinishing());
        next(CallActivity.class);
    }

    @Test
    public void swipingRejectLeftOpensTheEndScreen() throws Exception {
        RingActivity ring = ring();
        swipe(ring.findViewById(R.id.reject_btn), -300);
        assertTrue(ring.isFinishing());
        next(finalActivity.class);
    }

    @Test
    public void aTapOrASwipeTheWrongWayDoesNothing() throws Exception {
        RingActivity ring = ring();
        swipe(ring.findViewById(R.id.accept_btn), -300);
        swipe(ring.findViewById(R.id.reject_btn), 300);
        swipe(ring.findViewById(R.id.accept_btn), 0);
        swipe(ring.findViewById(R.id.reject_btn), 0);
        assertFalse(ring.isFinishing());
        assertNull(nextStarted());
    }

    /** Answers a call and waits the second before it starts. */
    private CallActivity answer() throws Exception {
        swipe(ring().findViewById(R.id.accept_btn), 300);
        CallActivity call = next(CallActivity.class);
        MediaPlayer recording = lastPlayer();
        assertEquals(R.raw.hey, shadowOf(recording).getSourceResId());
        assertFalse(recording.isPlaying());
        idle(1000);
        assertTrue(recording.isPlaying());
        return call;
    }

    @Test
    public void endStopsTheRecordingAndTheTimerAndOpensTheEndScreenOnce() throws Exception {
        CallActivity call = answer();
        MediaPlayer recording = lastPlayer();
        Chronometer chronometer = call.findViewById(R.id.chronometer2);
        CharSequence started = chronometer.getText();
        idle(2000);
        CharSequence ended = chronometer.getText();
        assertNotEquals(started, ended);
        tap(call, R.id.end_call_btn);
        assertFalse(recording.isPlaying());
        assertTrue(call.isFinishing());
        next(finalActivity.class);
        idle(2000);
        assertEquals(ended, chronometer.getText());
        assertNull(nextStarted());
    }

    @Test
    public void theRecordingsEndEndsTheCall() throws Exception {
        CallActivity call = answer();
        idle(5000);
        assertTrue(call.isFinishing());
        next(finalActivity.class);
        assertNull(nextStarted());
    }
}
