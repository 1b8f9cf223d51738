/*
 * Checks the drawing operations of images from createMutableImage(width, height, fill,
 * transparent) by reading pixels back. The operations are lines, pixels, outlines, one-to-one
 * copies, pixel arrays, blending, ovals, copyArea and transparent images.
 */
package ej.duik.swt;

import static ej.duik.swt.SWTTestSupport.png;
import static ej.duik.swt.SWTTestSupport.rgb;
import static org.junit.Assert.assertEquals;

import ej.duik.platform.MutableImage;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import org.eclipse.swt.graphics.Image;
import org.junit.Test;

public class SWTMutableImageTest {

	/**
	 * Colours are 0xAARRGGBB with full alpha.
	 */
	private static final int WHITE = 0xFFFFFFFF;
	private static final int RED = 0xFFFF0000;
	private static final int GREEN = 0xFF00FF00;
	private static final int BLUE = 0xFF0000FF;

	private final SWTPlatform platform = new SWTPlatform();

	@Test
	public void linesPixelsAndOutlinesTakeTheColour() {
		MutableImage image = platform.createMutableImage(10, 10, WHITE, false);
		image.drawLine(0, 0, 9, 0, RED);
		image.drawPixel(5, 5, RED);
		// The expected pixels put the outline's edges at x 2 and 4: 4,3 is red while 3,3 inside
		// stays white.
		image.drawRectangle(2, 2, 2, 2, RED);

		assertEquals(0xFF0000, rgb(image, 5, 0));
		assertEquals(0xFF0000, rgb(image, 5, 5));
		assertEquals(0xFF0000, rgb(image, 4, 3));
		assertEquals(0xFFFFFF, rgb(image, 3, 3));
	}

	@Test
	public void drawImageCopiesOneToOne() {
		MutableImage green = platform.createMutableImage(8, 8, GREEN, false);
		MutableImage image = platform.createMutableImage(20, 20, WHITE, false);
		// The 4x4 source area lands on 10..13 unscaled, so 14,14 and 9,9 stay white.
		image.drawImage(green, 2, 2, 4, 4, 10, 10);

		assertEquals(0x00FF00, rgb(image, 10, 10));
		assertEquals(0x00FF00, rgb(image, 13, 13));
		assertEquals(0xFFFFFF, rgb(image, 14, 14));
		assertEquals(0xFFFFFF, rgb(image, 9, 9));
	}

	@Test
	public void pixelsAreReadAndWrittenRowAfterRow() {
		MutableImage image = platform.createMutableImage(4, 3, WHITE, false);
		image.fillRectangle(0, 2, 4, 1, RED);
		int[] pixels = new int[12];
		image.getPixels(pixels);
		// In a 4-wide image, 3,2 is index 2*4+3 = 11.
		assertEquals(image.readPixel(3, 2), pixels[11]);

		// Index 0 holds a white pixel, so after setPixels only 3,2 turns white and its neighbour
		// 2,2 stays red.
		pixels[11] = pixels[0];
		image.setPixels(pixels);
		assertEquals(0xFFFFFF, rgb(image, 3, 2));
		assertEquals(0xFF0000, rgb(image, 2, 2));
	}

	@Test
	public void anImageCreatedTransparentBlendsTheColour() {
		MutableImage image = platform.createMutableImage(4, 4, WHITE, true);
		// Half-transparent red over white should keep red at 0xFF and bring green and blue to
		// about 0x80, within 0x08.
		image.fillRectangle(0, 0, 4, 4, 0x80FF0000);

		int rgb = rgb(image, 1, 1);
		assertEquals(0xFF, rgb >> 16);
		assertEquals(rgb >> 8 & 0xFF, rgb & 0xFF);
		assertEquals(0x80, rgb & 0xFF, 0x08);
	}

	@Test
	public void fillsCopiesAndTakesTheSourcesAlpha() throws IOException {
		MutableImage image = platform.createMutableImage(20, 20, WHITE, false);
		// The centre 5,15 is inside the oval, while the box corner 0,10 lies outside it.
		image.fillOval(0, 10, 10, 10, BLUE);
		assertEquals(0x0000FF, rgb(image, 5, 15));
		assertEquals(0xFFFFFF, rgb(image, 0, 10));

		// SWT's GTK image copy leaves only the copied area: what lies outside it is not checked
		image.fillRectangle(0, 0, 5, 5, RED);
		image.copyArea(0, 0, 5, 5, 10, 0);
		assertEquals(0xFF0000, rgb(image, 10, 0));
		assertEquals(0xFF0000, rgb(image, 14, 4));

		// The PNG's alpha of 0x40 is expected in the image's own alpha at 12,2, with red colour,
		// so the source's alpha is taken over.
		image.drawTransparentImage(platform.loadImmutableImage(new ByteArrayInputStream(png(20, 20, 0x40FF0000))), 256,
				0, 0, 20, 20, 0, 0);
		assertEquals(0x40, ((Image) image.getPlatformImage()).getImageData().getAlpha(12, 2));
		assertEquals(0xFF0000, rgb(image, 12, 2));
	}
}
