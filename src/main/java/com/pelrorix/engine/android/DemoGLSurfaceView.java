package com.pelrorix.engine.android;

import android.content.Context;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * The game's GL view. The frame itself is drawn by the native engine, so the renderer only sizes
 * the viewport and clears.
 */
public class DemoGLSurfaceView extends CustomGLSurfaceView
{
	public DemoGLSurfaceView(Context context)
	{
		super(context);
		// Must come before setRenderer, which GLSurfaceView requires to be called only once.
		setEGLContextClientVersion(2);
		setRenderer(new Renderer() {
			public void onSurfaceCreated(GL10 gl, EGLConfig config) {
				// Renderer callbacks run on the GL thread, not the UI thread.
				GLES20.glClearColor(0f, 0f, 0f, 1f);
			}

			public void onSurfaceChanged(GL10 gl, int width, int height) {
				// Called on every size change, rotation included, so the viewport follows the
				// surface.
				GLES20.glViewport(0, 0, width, height);
			}

			public void onDrawFrame(GL10 gl) {
				GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
			}
		});
	}
}
