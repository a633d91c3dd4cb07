/*
 * Starts the main menu and checks that its buttons and native ad view are shown, that each button
 * plays the click sound, and where each one leads. Start opens the timer and finishes the menu,
 * while Rate us and More apps open store intents and leave the menu open.
 */
package com.tortelor.peppapigcallgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class MainMenuTest extends AppFlow {

    @Test
    public void startOpensTheMenuWithItsButtonsAndAds() {
        MainActivity menu = start();
        for (int id : new int[]{R.id.start_game, R.id.rate_us, R.id.more_apps, R.id.native_ad_view}) {
            assertTrue(menu.findViewById(id).isShown());
        }
        // The first line under the Ads tag shows that the native ad was requested while the menu
        // was set up.
        assertEquals("native ad request loaded", ShadowLog.getLogsForTag("Ads").get(0).msg);
        // The shared interstitial is already loaded once the menu is up, ready for the next screen
        // to show.
        assertTrue(AdManager.getInstance().getInterstitialAd().isLoaded());
    }

    @Test
    public void startClicksOpensTheTimerAndClosesTheMenu() {
        MainActivity menu = start();
        tap(menu, R.id.start_game);
        assertClickPlayed();
        assertTrue(menu.isFinishing());
        next(Timer.class);
    }

    @Test
    public void rateUsClicksAndOpensTheAppsStorePage() {
        MainActivity menu = start();
        tap(menu, R.id.rate_us);
        assertClickPlayed();
        Intent store = nextStarted();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.tortelor.peppapigcallgame", store.getDataString());
        assertFalse(menu.isFinishing());
    }

    @Test
    public void moreAppsClicksAndOpensTheMakersApps() {
        MainActivity menu = start();
        tap(menu, R.id.more_apps);
        assertClickPlayed();
        Intent store = nextStarted();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://search?q=pub:" + menu.getString(R.string.store_developer), store.getDataString());
    }

    /**
     * The click is the newest media player made. It still plays because the looper is not idled
     * past its five-second length.
     */
    private void assertClickPlayed() {
        MediaPlayer click = lastPlayer();
        assertEquals(R.raw.click, shadowOf(click).getSourceResId());
        assertTrue(click.isPlaying());
    }
}
