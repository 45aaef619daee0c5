// Stand-in for the Kuaishou SDK's full-screen video ad: only the type is used.
package com.kwad.sdk.api;

public class KsFullScreenVideoAd {
}
