package com.zalraro.slot;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * A texture drawn on the unit quad from (0, 0) to (1, 1); callers translate and scale it into place.
 */
public class GlSprite {
	/** The quad's corners, which are also the whole texture's coordinates. */
	static final FloatBuffer UNIT_QUAD = floatBuffer(0, 0, 1, 0, 0, 1, 1, 1);

	GlTexture texture;

	public GlSprite(GlTexture texture) {
		this.texture = texture;
	}

	public void draw(GL10 gl) {
		drawQuad(gl, UNIT_QUAD);
	}

	void drawQuad(GL10 gl, FloatBuffer textureCoordinates) {
		gl.glBindTexture(GL10.GL_TEXTURE_2D, texture.textureId);
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		gl.glVertexPointer(2, GL10.GL_FLOAT, 0, UNIT_QUAD);
		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, textureCoordinates);
		gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
	}

	static FloatBuffer floatBuffer(float... values) {
		FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * 4)
				.order(ByteOrder.nativeOrder()).asFloatBuffer();
		buffer.put(values).position(0);
		return buffer;
	}
}
