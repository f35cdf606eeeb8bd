// Stand-in for Crashlytics (not served by any registry): a Fabric kit that does nothing.
package com.crashlytics.android;

public class Crashlytics
{
}
