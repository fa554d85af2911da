// Stand-in for the ads SDK: the media of a native ad. Never created, since no ad loads.
package com.google.android.gms.ads;

public interface MediaContent {
}
