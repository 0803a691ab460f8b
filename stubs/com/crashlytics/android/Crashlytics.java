// Stand-in for Crashlytics, the crash-report service (not here): the kit that Fabric is asked to start.
package com.crashlytics.android;

public class Crashlytics {
    @Override
    public String toString() {
        return "Crashlytics";
    }
}
