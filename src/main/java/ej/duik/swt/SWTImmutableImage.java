package ej.duik.swt;

import ej.duik.platform.ImmutableImage;

import java.io.IOException;
import java.io.InputStream;

import org.eclipse.swt.SWTException;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Display;

/**
 * An immutable image.
 */
public class SWTImmutableImage extends ImmutableImage {

	Image image;

	/**
	 * Constructor.
	 */
	public SWTImmutableImage(InputStream inputStream) throws IOException {
		super(inputStream);
	}

	@Override
	protected boolean load(InputStream inputStream) {
		try {
			// SWT reports an unreadable or unsupported stream as IllegalArgumentException or
			// SWTException; returning false reports a failed load to the base class.
			image = new Image(Display.getDefault(), inputStream);
			return true;
		} catch (IllegalArgumentException | SWTException e) {
			return false;
		}
	}

	@Override
	public int getWidth() {
		return image.getBounds().width;
	}

	@Override
	public int getHeight() {
		return image.getBounds().height;
	}

	@Override
	public Object getPlatformImage() {
		return image;
	}

	@Override
	public int readPixel(int x, int y) {
		// Returns the raw pixel value in the image's own palette or depth, not necessarily ARGB.
		return image.getImageData().getPixel(x, y);
	}

	@Override
	public void getPixels(int[] buf) {
		// Reads every row into buf.
		image.getImageData().getPixels(0, 0, getWidth() * getHeight(), buf, 0);
	}
	
	@Override
	public void dispose() {
		if (image!=null) {
			image.dispose();
		}
	}

}
