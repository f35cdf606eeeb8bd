package com.pelrorix.engine.android;

import android.content.Context;
import android.opengl.GLSurfaceView;

/**
 * The surface the native engine draws on.
 */
public class CustomGLSurfaceView extends GLSurfaceView
{
	/**
	 * Adds nothing to GLSurfaceView. DemoGLSurfaceView sets the GL version and the renderer.
	 */
	public CustomGLSurfaceView(Context context)
	{
		super(context);
	}
}
