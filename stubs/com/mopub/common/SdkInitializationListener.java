// Stand-in for MoPub, the ad service (not here): told when the SDK is ready.
package com.mopub.common;

public interface SdkInitializationListener {
    void onInitializationFinished();
}
