/*
 * Static helpers that hide the soft keyboard or open external pages. Each page is opened by
 * building an https link and handing it to an ACTION_VIEW intent.
 */
package com.sollelio.freemovieero.common;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public final class ActivityUtil {

    private ActivityUtil() {
    }

    /**
     * A null activity is ignored. When no view has focus, the decor view supplies the window token
     * so the keyboard can still be hidden.
     */
    public static void hideKeyboardFrom(Activity activity) {
        if (activity == null) return;
        View view = activity.getCurrentFocus();
        if (view == null) view = activity.getWindow().getDecorView();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * The id is appended as is, so it must already be valid inside a URL path; the same holds for
     * the three methods below.
     */
    public static void openFbMessenger(Context context, String id) {
        openUrl(context, "https://m.me/" + id);
    }

    public static void openWhatApp(Context context, String phone) {
        openUrl(context, "https://wa.me/" + phone);
    }

    public static void openTelegram(Context context, String id) {
        openUrl(context, "https://t.me/" + id);
    }

    public static void openLineApp(Context context, String id) {
        openUrl(context, "https://line.me/R/ti/p/" + id);
    }

    /**
     * Opens the app's page in the store app, or in the browser when no store app is there.
     */
    public static void openAppForRating(Context context) {
        // The market scheme is handled only by a store app, and startActivity throws
        // ActivityNotFoundException when none is installed.
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + context.getPackageName())));
        } catch (ActivityNotFoundException e) {
            openUrl(context, "https://play.google.com/store/apps/details?id=" + context.getPackageName());
        }
    }

    /**
     * Nothing is caught here, so a link that no app can open throws ActivityNotFoundException to
     * the caller.
     */
    private static void openUrl(Context context, String url) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
