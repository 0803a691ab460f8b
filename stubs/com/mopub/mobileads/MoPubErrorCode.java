// Stand-in for MoPub, the ad service (not here): why an ad failed to load.
package com.mopub.mobileads;

public enum MoPubErrorCode {
    /**
     * The real enum has many more codes.
     */
    MISSING_AD_UNIT_ID
}
