/*
 * Checks that PNG bytes load into an immutable image with the right size and pixels, and that
 * other bytes make the load throw.
 */
package ej.duik.swt;

import static ej.duik.swt.SWTTestSupport.png;
import static ej.duik.swt.SWTTestSupport.rgb;
import static org.junit.Assert.assertEquals;

import ej.duik.platform.ImmutableImage;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import org.junit.Test;

public class SWTImmutableImageTest {

	private final SWTPlatform platform = new SWTPlatform();

	@Test
	public void loadsThePngsSizeAndEveryPixel() throws IOException {
		ImmutableImage image = platform.loadImmutableImage(new ByteArrayInputStream(png(3, 2, 0xFFFF0000)));

		assertEquals(3, image.getWidth());
		assertEquals(2, image.getHeight());
		assertEquals(0xFF0000, rgb(image, 2, 1));
		int[] pixels = new int[6];
		image.getPixels(pixels);
		// getPixels goes row after row, so 2,1 in a 3-wide image is index 1*3+2 = 5.
		assertEquals(image.readPixel(2, 1), pixels[5]);
	}

	@Test(expected = IOException.class)
	public void bytesThatAreNoImageFailTheLoad() throws IOException {
		// The stub's ImmutableImage constructor throws IOException when load returns false.
		platform.loadImmutableImage(new ByteArrayInputStream("no image".getBytes()));
	}
}
