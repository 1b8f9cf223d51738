package ej.duik.swt;

import ej.duik.Container;
import ej.duik.VisualObject;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.graphics.ImageLoader;
import org.eclipse.swt.graphics.PaletteData;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.widgets.Display;

/**
 * What the tests share: PNGs, pixels, painting, the UI loop and the printed output.
 */
final class SWTTestSupport {

	private SWTTestSupport() {
	}

	/**
	 * @return a visual object with a skin of its size in one 0xAARRGGBB colour
	 */
	static VisualObject object(int x, int y, int width, int height, int argb) {
		return new VisualObject(x, y, width, height, new SWTMutableImage(width, height, argb, false));
	}

	/**
	 * @return a container with a skin of its size in one 0xAARRGGBB colour
	 */
	static Container container(int x, int y, int width, int height, int argb, VisualObject... children) {
		return new Container(x, y, width, height, new SWTMutableImage(width, height, argb, false), children);
	}

	/**
	 * @return a PNG of the given size in one 0xAARRGGBB colour
	 */
	static byte[] png(int width, int height, int argb) {
		// A direct 32-bit palette with these masks makes each pixel value the 0xRRGGBB colour
		// itself; alpha is kept apart.
		ImageData data = new ImageData(width, height, 32, new PaletteData(0xFF0000, 0xFF00, 0xFF));
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				data.setPixel(x, y, argb & 0xFFFFFF);
				// The unsigned shift gives 0..255 even when the ARGB int is negative.
				data.setAlpha(x, y, argb >>> 24);
			}
		}
		ImageLoader loader = new ImageLoader();
		loader.data = new ImageData[] { data };
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		loader.save(out, SWT.IMAGE_PNG);
		return out.toByteArray();
	}

	/**
	 * @return the 0xRRGGBB colour of a pixel value of the image
	 */
	static int rgb(Image image, int pixel) {
		// Going through the palette decodes the pixel value of any depth or palette the image
		// uses.
		RGB c = image.getImageData().palette.getRGB(pixel);
		return c.red << 16 | c.green << 8 | c.blue;
	}

	static int rgb(Image image, int x, int y) {
		return rgb(image, image.getImageData().getPixel(x, y));
	}

	static int rgb(ej.duik.platform.Image image, int x, int y) {
		// readPixel gives a pixel value of the SWT image, decoded through its palette, not ARGB.
		return rgb((Image) image.getPlatformImage(), image.readPixel(x, y));
	}

	/**
	 * @return an image of the given size that the canvas painted
	 */
	static Image paint(SWTCanvas canvas, int width, int height) {
		// The canvas paints through the GC, which is disposed before the caller reads the image's
		// pixels.
		Image image = new Image(Display.getDefault(), width, height);
		GC gc = new GC(image);
		canvas.requestPaint(gc);
		gc.dispose();
		return image;
	}

	/**
	 * Runs the UI loop until it has nothing left to do.
	 */
	static void pump() {
		// readAndDispatch returns false once the queue is empty; since this never sleeps, it never
		// blocks.
		while (Display.getDefault().readAndDispatch()) {
			// next event
		}
	}

	/**
	 * @return what the task printed
	 */
	static String output(Runnable task) {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// Autoflush, and the restore in finally, bring System.out back even when the task throws.
		System.setOut(new PrintStream(printed, true));
		try {
			task.run();
		} finally {
			System.setOut(out);
		}
		return printed.toString();
	}
}
