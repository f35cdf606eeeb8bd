// Stand-in for Fabric (not served by any registry): crash reporting set-up, doing nothing.
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric
{
	/**
	 * Gives a new object on each call, while Fabric returns one shared instance.
	 */
	public static Fabric with(Context context, Object... kits)
	{
		return new Fabric();
	}

	public static Fabric with(Fabric fabric)
	{
		return fabric;
	}

	public static class Builder
	{
		public Builder(Context context)
		{
		}

		public Builder kits(Object... kits)
		{
			return this;
		}

		public Fabric build()
		{
			return new Fabric();
		}
	}
}
