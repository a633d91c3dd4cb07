/*
 * Checks the incoming-call screen and the call screen. Swiping accept to the right opens the call,
 * swiping reject to the left opens the end screen, and taps or swipes the wrong way do nothing. In
 * a call, the recording starts after one second and the chronometer runs. End, the recording's own
 * end, or Back closes the call, each without starting a second screen. The setup gives the device
 * one ringtone and a ring volume, so the ring screen has a sound to play.
 */
package com.tortelor.peppapigcallgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.provider.Settings;
import android.widget.Chronometer;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

public class RingAndCallTest extends AppFlow {

    /** The device's one ringtone, for RingtoneManager's queries. */
    public static class Ringtones extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        /**
         * Answers every query the same way, whatever its URI, filter or order, with one row whose
         * id is 1.
         */
        @Override public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) {
            MatrixCursor ringtones = new MatrixCursor(columns);
            ringtones.addRow(new Object[] {1, "Ring", "Ring", "ring"});
            return ringtones;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String where, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String where, String[] args) { return 0; }
    }

    @Before
    public void aDeviceThatRings() {
        Robolectric.buildContentProvider(Ringtones.class).create("media");
        Context app = RuntimeEnvironment.getApplication();
        // The default ringtone points at row 1 of that provider, and the ring stream is then set
        // to volume 5 so that ringing is heard.
        Settings.System.putString(app.getContentResolver(), Settings.System.RINGTONE, "content://media/internal/audio/media/1");
        ((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).setStreamVolume(AudioManager.STREAM_RING, 5, 0);
    }

    @Test
    public void backStopsTheRinging() throws Exception {
        ActivityController<RingActivity> ring = ring(setCall());
        MediaPlayer ringing = lastPlayer();
        assertTrue(ringing.isPlaying());
        back(ring);
        // After Back, the ringing player may be in any state except STARTED, such as stopped or
        // released.
        assertNotEquals(ShadowMediaPlayer.State.STARTED, shadowOf(ringing).getState());
    }

    @Test
    public void swipingAcceptRightOpensTheCall() throws Exception {
        RingActivity ring = ring();
        // A 300-pixel move to the right, with no vertical part, is past the listener's 100-pixel
        // swipe distance.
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
        // A left swipe on accept and a right swipe on reject both start nothing. A move of 0
        // pixels is under the 100-pixel distance, so it is no swipe at all.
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
        // The call screen creates the hey recording at once but holds it back, and one idled
        // second later it plays.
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
        // Two idled seconds must change the chronometer's text. The same wait after End must leave
        // the text as it was, which shows that the chronometer stopped.
        idle(2000);
        CharSequence ended = chronometer.getText();
        assertNotEquals(started, ended);
        tap(call, R.id.end_call_btn);
        assertFalse(recording.isPlaying());
        assertTrue(call.isFinishing());
        next(finalActivity.class);
        idle(2000);
        assertEquals(ended, chronometer.getText());
        // The recording's end, which comes later, must not open the end screen a second time.
        assertNull(nextStarted());
    }

    @Test
    public void theRecordingsEndEndsTheCall() throws Exception {
        CallActivity call = answer();
        // The recording lasts 5000 ms. One second of it has already played in answer(), so idling
        // another 5000 ms takes it past its end.
        idle(5000);
        assertTrue(call.isFinishing());
        next(finalActivity.class);
        assertNull(nextStarted());
    }

    @Test
    public void backStopsTheCallBeforeAndDuringTheRecording() throws Exception {
        // Back at 500 ms comes before the delayed one-second start, and at 2000 ms it comes during
        // playback. In both cases the delayed start and the recording's end must have no effect.
        for (long heard : new long[] {500, 2000}) {
            swipe(ring().findViewById(R.id.accept_btn), 300);
            ActivityController<CallActivity> call = open(CallActivity.class);
            MediaPlayer recording = lastPlayer();
            idle(heard);
            back(call);
            // Idling one more second covers the delayed start, which must not set the player
            // playing again.
            idle(1000);
            assertNotEquals(ShadowMediaPlayer.State.STARTED, shadowOf(recording).getState());
            // Five more seconds would pass the recording's end, and still no end screen may be
            // started.
            idle(5000);
            assertNull(nextStarted());
        }
    }
}
