package com.tortelor.peppapigcallgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class MainMenuTest extends AppFlow {

    @Test
    public void startOpensTheMenuWithItsButtonsAndAds() {
        MainActivity menu = start();
        for (int id : new int[]{R.id.start_game, R.id.rate_us, R.id.more_apps, R.id.native_ad_view}) {
            assertTrue(menu.findViewById(id).isShown());
        }
        assertEquals("native ad request loaded", ShadowLog.getLogsForTag("Ads").get(0).msg);
        assertTrue(AdManager.getInstance().getInterstitialAd().isLoaded());
    }
}
