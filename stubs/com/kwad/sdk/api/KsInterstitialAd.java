// Stand-in for the Kuaishou SDK's interstitial ad: only the type is used.
package com.kwad.sdk.api;

public class KsInterstitialAd {
}
