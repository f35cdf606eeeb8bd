// Stand-in for Crashlytics NDK (not served by any registry): a Fabric kit that does nothing.
package com.crashlytics.android.ndk;

public class CrashlyticsNdk
{
}
