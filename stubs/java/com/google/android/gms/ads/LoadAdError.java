// Stand-in for the ads SDK: the error passed to load-failure callbacks. Every load in this
// stand-in fails with NO_FILL (code 3, no ad available).
package com.google.android.gms.ads;

public class LoadAdError extends AdError {

    public static final LoadAdError NO_FILL = new LoadAdError(3, "No fill: no ad is available.");

    private LoadAdError(int code, String message) {
        super(code, message);
    }
}
