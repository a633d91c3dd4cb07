/*
 * Checks the timer screen. The quick buttons and the custom pickers open a confirmation dialog
 * that shows the delay; OK schedules a single wake-up alarm and closes the screen, while Cancel
 * schedules none. The alarm opens the ring screen in a new task. The last test clears the ad
 * manager's singleton before screens are built, as if the process had ended, and checks that they
 * still open.
 */
package com.tortelor.peppapigcallgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Intent;
import android.widget.TextView;

import com.shawnlin.numberpicker.NumberPicker;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Arrays;

public class TimerTest extends AppFlow {

    /**
     * Checks the fixed first line of the dialog and returns the second, which holds the delay in
     * parts, such as "5 s ", each part followed by a space.
     */
    private static String confirmation() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("You will recieve a call after:", ((TextView) dialog.findViewById(R.id.msg_one)).getText());
        return ((TextView) dialog.findViewById(R.id.msg_two)).getText().toString();
    }

    @Test
    public void quickPickAsksToConfirmItsDelay() {
        tap(openTimer(), R.id.five_btn);
        assertEquals("5 s ", confirmation());
    }

    @Test
    public void customTimeConfirmsThePickedPartsAndRefusesZero() {
        Timer timer = openTimer();
        // Parts that are zero are left out of the text, so 0 h 1 min 30 s shows as "1 min 30 s ".
        int[][] picks = {{1, 2, 3}, {0, 1, 30}};
        String[] shown = {"1 h 2 min 3 s ", "1 min 30 s "};
        for (int i = 0; i < picks.length; i++) {
            tap(timer, R.id.custom_btn);
            Dialog pickers = ShadowDialog.getLatestDialog();
            ((NumberPicker) pickers.findViewById(R.id.hour_picker)).setValue(picks[i][0]);
            ((NumberPicker) pickers.findViewById(R.id.min_picker)).setValue(picks[i][1]);
            ((NumberPicker) pickers.findViewById(R.id.sec_picker)).setValue(picks[i][2]);
            pickers.findViewById(R.id.custom_okBtn).performClick();
            assertFalse(pickers.isShowing());
            assertEquals(shown[i], confirmation());
        }

        // With the pickers left at zero, OK is refused with a toast and no confirmation opens, so
        // the picker dialog is still the latest dialog.
        tap(timer, R.id.custom_btn);
        Dialog pickers = ShadowDialog.getLatestDialog();
        pickers.findViewById(R.id.custom_okBtn).performClick();
        assertEquals("Please set a time.", ShadowToast.getTextOfLatestToast());
        assertSame(pickers, ShadowDialog.getLatestDialog());
    }

    @Test
    public void okSchedulesOneWakeUpAlarmAndCancelNone() {
        Timer timer = openTimer();
        tap(timer, R.id.ten_btn);
        // Cancel closes the dialog, leaves the timer open and schedules no alarm.
        ShadowDialog.getLatestDialog().findViewById(R.id.cancel_btn).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(timer.isFinishing());
        assertNull(alarms(timer).peekNextScheduledAlarm());

        // The second round sets a new alarm while the first one is still pending, yet only one
        // alarm stays scheduled.
        for (int run = 0; run < 2; run++) {
            timer = openTimer();
            tap(timer, R.id.terty_btn);
            long before = System.currentTimeMillis();
            ShadowDialog.getLatestDialog().findViewById(R.id.ok_btn).performClick();
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
            assertTrue(timer.isFinishing());
            // A new alarm replaces the pending one.
            assertEquals(1, alarms(timer).getScheduledAlarms().size());
            ShadowAlarmManager.ScheduledAlarm alarm = alarms(timer).peekNextScheduledAlarm();
            assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
            // Taking the 30_000 ms that terty_btn stands for off the trigger time must give a
            // moment between just before and just after OK. This shows the alarm was timed from
            // the click.
            long setAt = alarm.getTriggerAtMs() - 30_000;
            assertTrue(setAt >= before && setAt <= System.currentTimeMillis());
        }
    }

    @Test
    public void theAlarmOpensTheRingScreenInANewTask() throws Exception {
        // The intent that started the ring screen must carry FLAG_ACTIVITY_NEW_TASK, because it is
        // started from an alarm and not from within an activity.
        assertTrue((ring().getIntent().getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    /** As if Android had ended the app's process: the menu's shared ad is gone. */
    private static void killApp() throws Exception {
        // Uses reflection to set AdManager's private static field instance to null, so the screens
        // find no ad manager left from earlier steps.
        Field instance = AdManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @Test
    public void theScreensWithTheSharedAdOpenAfterTheAppWasKilled() throws Exception {
        // The alarm is set before the kill and fired after it, so the ring screen has to open
        // without the singleton that was there when the alarm was set.
        PendingIntent alarm = setCall();
        killApp();
        ring(alarm);
        // Android brings back the last screen on its own.
        for (Class<? extends Activity> screen : Arrays.asList(Timer.class, finalActivity.class)) {
            killApp();
            // Only that setup runs through without an exception is checked here.
            Robolectric.buildActivity(screen).setup();
        }
    }
}
