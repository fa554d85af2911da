/*
 * Holds the application context for network checks and converts dp to pixels.
 */
package com.sollelio.freemovieero.common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.TypedValue;

public final class FunctionUtils {
    private static Context appContext;

    private FunctionUtils() {
    }

    /**
     * Called by the Application, so isNetwordConnected() needs no context of its own.
     */
    public static void init(Context context) {
        // Keeps the application context, so no activity is held in this static field.
        appContext = context.getApplicationContext();
    }

    /**
     * init must have run first, or appContext is null. Returns false when there is no
     * ConnectivityManager or no active network.
     */
    public static boolean isNetwordConnected() {
        ConnectivityManager manager = (ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = manager == null ? null : manager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * The result is cut toward zero: 10dp at density 2.0 gives 20, and 1.5dp at density 1.5 gives
     * 2.25, which becomes 2.
     */
    public static int convertDpToPixel(float dp, Context context) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics());
    }
}
