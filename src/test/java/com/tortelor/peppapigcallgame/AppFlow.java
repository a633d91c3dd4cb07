package com.tortelor.peppapigcallgame;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Walks the app as a user does, from its start, each screen opened by the intent that the last one sent. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppFlow {

    /** Every media player the app made, in order; each sound lasts five seconds. */
    final List<MediaPlayer> players = new ArrayList<>();

    @Before
    public void registerMedia() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(5000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
    }

    MediaPlayer lastPlayer() {
        return players.get(players.size() - 1);
    }

    static MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Opens the screen that the app asked for next, which must be this one. */
    static <T extends Activity> ActivityController<T> open(Class<T> screen) {
        Intent intent = nextStarted();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        // Robolectric leaves the window's visibility GONE, where a device shows it.
        controller.get().getWindow().getDecorView().dispatchWindowVisibilityChanged(View.VISIBLE);
        return controller;
    }

    static <T extends Activity> T next(Class<T> screen) {
        return open(screen).get();
    }

    /** The user leaves the screen with Back. */
    static void back(ActivityController<? extends Activity> screen) {
        screen.get().onBackPressed();
        screen.pause().stop().destroy();
    }

    static void tap(Activity screen, int id) {
        screen.findViewById(id).performClick();
    }

    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static Timer openTimer() {
        tap(start(), R.id.start_game);
        return next(Timer.class);
    }

    static ShadowAlarmManager alarms(Context context) {
        return shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
    }

    /** Sets a call for in five seconds; gives the alarm. */
    static PendingIntent setCall() {
        Timer timer = openTimer();
        tap(timer, R.id.five_btn);
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_btn).performClick();
        return alarms(timer).getNextScheduledAlarm().operation;
    }

    static ActivityController<RingActivity> ring(PendingIntent alarm) throws PendingIntent.CanceledException {
        alarm.send();
        idle(0);
        return open(RingActivity.class);
    }

    /** Sets a call and lets the alarm fire. */
    static RingActivity ring() throws PendingIntent.CanceledException {
        return ring(setCall()).get();
    }

    /** A real touch gesture on the view: down, then a quick move of dx pixels, then up. */
    static void swipe(View view, float dx) {
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, x + dx / 2, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, x + dx, y, 0));
    }
}
