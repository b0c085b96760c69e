// Stand-in for the ad network SDK, which is a service this project does not rebuild: only the
// members the app calls; loads report loaded and each load and show is logged.
package com.facebook.ads;

/** Any ad: banner, native or interstitial. */
public interface Ad {
}
