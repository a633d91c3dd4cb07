/*
 * Reaches the end screen by declining an incoming call, then checks its rate prompt, its four
 * buttons and the ads logged on the way. Each end() call sets a new call, lets it ring and
 * declines it, so one test can visit the screen several times. A choice made in the prompt on one
 * visit shows on the next, which is how the first test checks that OK stops the prompt for good.
 */
package com.tortelor.peppapigcallgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

public class EndScreenTest extends AppFlow {

    /** Declines a call. */
    private static finalActivity end() throws Exception {
        // A 300-pixel move to the left is past the 100-pixel swipe distance and has no vertical
        // part, so the listener reads it as a left swipe on the reject button.
        swipe(ring().findViewById(R.id.reject_btn), -300);
        return next(finalActivity.class);
    }

    private static Dialog ratePrompt() {
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        return prompt;
    }

    private static long adsLogged(String kind) {
        // Counts the lines logged under the Ads tag whose message starts with the given kind, such
        // as "native" or "interstitial".
        return ShadowLog.getLogsForTag("Ads").stream().filter(log -> log.msg.startsWith(kind)).count();
    }

    @Test
    public void theRatePromptShowsUntilItsOkOpensTheStorePage() throws Exception {
        end();
        ratePrompt().findViewById(R.id.cancel_btn).performClick();
        // Cancel only closes the prompt: no store page is opened.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(nextStarted());

        end();
        ratePrompt().findViewById(R.id.ok_btn).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("market://details?id=com.tortelor.peppapigcallgame", nextStarted().getDataString());

        end();
        // On the third visit, after OK was pressed on the second, no prompt is showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void homeOpensTheTimerAndExitCloses() throws Exception {
        finalActivity end = end();
        tap(end, R.id.exit_btn);
        assertTrue(end.isFinishing());
        assertNull(nextStarted());

        end = end();
        tap(end, R.id.home_btn);
        assertTrue(end.isFinishing());
        next(Timer.class);
    }

    @Test
    public void shareOffersTheStoreLinkAndMoreOpensTheMakersApps() throws Exception {
        finalActivity end = end();
        tap(end, R.id.share_btn);
        Intent share = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertEquals("https://play.google.com/store/apps/details?id=com.tortelor.peppapigcallgame",
                share.getStringExtra(Intent.EXTRA_TEXT));

        tap(end, R.id.final_more);
        assertEquals("market://search?q=pub:" + end.getString(R.string.store_developer), nextStarted().getDataString());
        assertFalse(end.isFinishing());
    }

    @Test
    public void theInterstitialShowsOnEntryAndOnButtonsAndReloads() throws Exception {
        finalActivity end = end();
        assertEquals(2, adsLogged("native"));
        // Timer, the ring screen and the end screen each showed it on entry.
        assertEquals(3, adsLogged("interstitial"));
        // Each count can only rise if the ad was loaded again after its last show, because show()
        // on an ad that is not loaded logs nothing. The final isLoaded check shows that a new load
        // followed the last show.
        tap(end, R.id.share_btn);
        assertEquals(4, adsLogged("interstitial"));
        tap(end, R.id.home_btn);
        assertEquals(6, adsLogged("interstitial"));
        assertTrue(AdManager.getInstance().getInterstitialAd().isLoaded());
    }
}
