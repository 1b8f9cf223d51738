package ej.duik.swt;

import ej.duik.platform.MutableImage;

import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.widgets.Display;

/**
 * A mutable image that uses a SWT Image object.
 */
public class SWTMutableImage extends MutableImage {

	Image image;
	GC imageGraphics;
	boolean transparent;

	/**
	 * Constructor.
	 */
	public SWTMutableImage(int width, int height, int color, boolean transparent) {
		// Creates the image and its GC through setPlatformImage so both stay paired.
		setPlatformImage(new Image(Display.getDefault(), width, height));
		this.transparent = transparent;
		// The fill is opaque: the transparent mode applies to the drawing that follows.
		imageGraphics.setBackground(getColor(color));
		imageGraphics.fillRectangle(0, 0, width, height);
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
	public void drawLine(int x1, int y1, int x2, int y2, int color) {
		setColor(color);
		imageGraphics.drawLine(x1, y1, x2, y2);
	}

	@Override
	public void drawPixel(int x, int y, int color) {
		setColor(color);
		imageGraphics.drawPoint(x, y);
	}

	@Override
	public void drawRectangle(int x, int y, int width, int height, int color) {
		setColor(color);
		imageGraphics.drawRectangle(x, y, width, height);
	}

	@Override
	public void fillRectangle(int x, int y, int width, int height, int color) {
		setColor(color);
		imageGraphics.fillRectangle(x, y, width, height);
	}
	
	@Override
	public void copyArea(int x, int y, int width, int height,int newx,int newy) {
		imageGraphics.copyArea(x, y, width, height, newx, newy);
	}

	@Override
	public void drawImage(ej.duik.platform.Image image, int x, int y, int width, int height, int destX, int destY) {
		// SWT takes source then destination; here x,y is the source origin in the given image and
		// destX,destY the destination in this one, copied at 1:1 scale.
		imageGraphics.drawImage((Image) image.getPlatformImage(), x, y, width, height,
								destX, destY, width, height);
	}

	@Override
	public int readPixel(int x, int y) {
		return image.getImageData().getPixel(x, y);
	}

	@Override
	public void setTransparentMode(boolean on) {
		this.transparent = on;
	}

	@Override
	public MutableImage getTransparentImage(short transparentComponent) {
		return null;
	}

	@Override
	public void getPixels(int[] buf) {
		// Reads every row of pixels into buf.
		image.getImageData().getPixels(0, 0, getWidth() * getHeight(), buf, 0);
	}

	@Override
	public void setPixels(int[] buf) {
		// getImageData() returns a copy, so the image is rebuilt from it
		ImageData imageData = image.getImageData();
		imageData.setPixels(0, 0, getWidth() * getHeight(), buf, 0);
		// setPlatformImage disposes the old image before switching to the new one.
		setPlatformImage(new Image(Display.getDefault(), imageData));
	}

	@Override
	public void drawTransparentImage(ej.duik.platform.Image image, int transparencyMask, int x, int y, int width, int height, int destX, int destY) {
		// Only a mask of exactly 256 does anything: the alpha of the source image replaces this
		// image's alpha, and position and size are ignored.
		if(transparencyMask == 256){
			ImageData imageData = this.image.getImageData();
			imageData.alphaData = ((Image)image.getPlatformImage()).getImageData().alphaData;
			setPlatformImage(new Image(Display.getDefault(),imageData));
		}

	}

	@Override
	public void fillTransparentRectangle(int x, int y, int width, int height, int argb) {
		
	}

	@Override
	public void fillOval(int x, int y, int width, int height, int argb) {
		setColor(argb);
		imageGraphics.fillOval(x, y, width, height);
	}

	private void setColor(int color) {
		// SWT colors hold no native resource, so the colors made here need no disposing.
		imageGraphics.setBackground(getColor(color));
		imageGraphics.setForeground(getColor(color));
		if (transparent) {
			imageGraphics.setAlpha(getAlpha(color));
		}
	}

	/**
	 * Builds a RGB color from a ARGB color encoded in an int.
	 *
	 * @param color
	 *            the ARGB color
	 * @return the equivalent RGB color.
	 */
	private Color getColor(int color) {
		// Keeps bits 16..23, 8..15 and 0..7; 0x80FF8000 gives red 255, green 128, blue 0.
		int red = (color >> 16) & 0xff;
		int green = (color >> 8) & 0xff;
		int blue = color & 0xff;
		return new Color(Display.getDefault(),red, green, blue);	
	}

	/**
	 * Gets the alpha parameter of a ARGB color encoded in an int.
	 *
	 * @param color
	 *            the ARGB color
	 * @return the alpha parameter of the color.
	 */
	private int getAlpha(int color) {
		// The mask removes sign extension; 0x80FF8000 gives 128, not a negative value.
		return (color >> 24) & 0xff;
	}

	@Override
	public void dispose() {
		if (image!=null) {
			image.dispose();
		}
	}

	private void setPlatformImage(Image image) {
		// Disposing the current image disposes the GC drawing on it too, before the new GC is made.
		dispose();
		this.image = image;
		imageGraphics = new GC(image);
	}
}
