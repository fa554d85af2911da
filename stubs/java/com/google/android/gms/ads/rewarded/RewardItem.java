// Stand-in for the ads SDK: the reward of a rewarded ad. Never created, since no ad shows.
package com.google.android.gms.ads.rewarded;

public interface RewardItem {
}
