/* Stand-in for the Mobile Ads SDK's native ad view: the app only declares a field of this type. */
package com.google.android.gms.ads;

/**
 * Unlike the library's class, this is no View.
 */
public class NativeExpressAdView {
}
