// Stand-in for the device framework that the SWT platform plugs into: an image drawn on.
package ej.duik.platform;

/**
 * An image that can be drawn on; colours are ARGB.
 */
public abstract class MutableImage extends Image {

	public abstract void drawLine(int x1, int y1, int x2, int y2, int color);

	public abstract void drawPixel(int x, int y, int color);

	public abstract void drawRectangle(int x, int y, int width, int height, int color);

	public abstract void fillRectangle(int x, int y, int width, int height, int color);

	public abstract void copyArea(int x, int y, int width, int height, int newx, int newy);

	public abstract void drawImage(Image image, int x, int y, int width, int height, int destX, int destY);

	public abstract void setTransparentMode(boolean on);

	public abstract MutableImage getTransparentImage(short transparentComponent);

	public abstract void setPixels(int[] buf);

	public abstract void drawTransparentImage(Image image, int transparencyMask, int x, int y, int width, int height,
			int destX, int destY);

	public abstract void fillTransparentRectangle(int x, int y, int width, int height, int argb);

	public abstract void fillOval(int x, int y, int width, int height, int argb);
}
