// Stand-in for Crashlytics, a crash-report service that is not rebuilt here: the app only creates
// it and hands it to Fabric.with, so it holds nothing.
package com.crashlytics.android;

/**
 * Empty in this stub, unlike the real Crashlytics class, which is a Fabric kit with static
 * reporting methods such as logException.
 */
public class Crashlytics {
}
