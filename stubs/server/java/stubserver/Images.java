/*
 * Stand-in for the Soulmate app's web API, for local runs and tests: the seed members' photos,
 * made at start as small solid-colour PNGs (a different colour per photo name).
 */
package stubserver;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

/**
 * Makes placeholder photos.
 */
final class Images {

	private static final int SIZE = 96;

	private Images() {
	}

	/** A SIZE x SIZE PNG of one colour picked from the name. */
	static byte[] solidPng(String name) {
		float hue = (name.hashCode() & 0xffff) / 65536f;
		int rgb = Color.HSBtoRGB(hue, 0.45f, 0.85f);
		BufferedImage image = new BufferedImage(SIZE, SIZE, BufferedImage.TYPE_INT_RGB);
		for (int y = 0; y < SIZE; y++) {
			for (int x = 0; x < SIZE; x++) {
				image.setRGB(x, y, rgb);
			}
		}
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			ImageIO.write(image, "png", out);
			return out.toByteArray();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}
}
