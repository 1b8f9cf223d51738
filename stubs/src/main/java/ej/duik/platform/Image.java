// Stand-in for the device framework that the SWT platform plugs into: an image of the platform.
package ej.duik.platform;

/**
 * An image that wraps one of the platform.
 */
public abstract class Image {

	public abstract int getWidth();

	public abstract int getHeight();

	/**
	 * @return the platform's own image
	 */
	public abstract Object getPlatformImage();

	public abstract int readPixel(int x, int y);

	/**
	 * Reads the pixels of the image, row after row.
	 *
	 * @param buf
	 *            the pixels read
	 */
	public abstract void getPixels(int[] buf);

	public abstract void dispose();
}
