package com.zalraro.slot;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLUtils;

import javax.microedition.khronos.opengles.GL10;

/**
 * A drawable resource made into a GL texture. Loading needs the GL context, so it is done from the
 * renderer's thread; until then textureId is 0.
 */
public class GlTexture {
	int resourceId;
	int textureId;

	public GlTexture(int resourceId) {
		this.resourceId = resourceId;
	}

	public void loadGLTexture(GL10 gl, Context context) {
		loadGLTexture(gl, context, context.getPackageName());
	}

	/**
	 * Decodes the drawable from the resources of the named package.
	 */
	public void loadGLTexture(GL10 gl, Context context, String packageName) {
		Bitmap bitmap;
		try {
			bitmap = BitmapFactory.decodeResource(
					context.getPackageManager().getResourcesForApplication(packageName), resourceId);
		} catch (PackageManager.NameNotFoundException e) {
			throw new IllegalArgumentException(e);
		}
		int[] textureIds = new int[1];
		gl.glGenTextures(1, textureIds, 0);
		textureId = textureIds[0];
		gl.glBindTexture(GL10.GL_TEXTURE_2D, textureId);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
		GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap, 0);
		bitmap.recycle();
	}
}
