// Stand-in for the old AdMob SDK's interstitial ad, named only as a field's type.
package com.google.ads;

public class InterstitialAd {
}
