// Stand-in for the Big Fish SDK (not served by any registry): the SDK's base activity.
package com.bigfishgames.bfglib;

import android.app.Activity;

public class bfgActivity extends Activity
{
}
