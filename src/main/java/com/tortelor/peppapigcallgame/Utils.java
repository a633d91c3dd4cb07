/*
 * Builds and starts intents for the store: a view of this app's page by its package name, a store
 * search for the publisher named in the store_developer resource, and a chooser for sending a web
 * link to the app's page as plain text.
 */
package com.tortelor.peppapigcallgame;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Store links: this app's page, the maker's other apps, and sharing this app's page.
 */
public class Utils {

    public static void RateUs(Context context) {
        context.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=" + context.getPackageName())));
    }

    public static void MoreApps(Context context) {
        context.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://search?q=pub:" + context.getString(R.string.store_developer))));
    }

    public static void ShareApp(Context context) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_TEXT,
                "https://play.google.com/store/apps/details?id=" + context.getPackageName());
        // The send intent is wrapped in a chooser with no title, so the end-screen test reads the
        // share intent back from the chooser's EXTRA_INTENT extra.
        context.startActivity(Intent.createChooser(share, null));
    }
}
