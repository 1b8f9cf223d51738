// Stand-in for the device framework that the SWT platform plugs into: a visual object of a device.
package ej.duik;

import ej.duik.platform.Image;

/**
 * A rectangle of the device, painted with its skin.
 */
public class VisualObject {

	private final int x;
	private final int y;
	private final int width;
	private final int height;
	private final Image skin;

	/**
	 * Creates a visual object.
	 *
	 * @param x
	 *            the x in its parent
	 * @param y
	 *            the y in its parent
	 * @param width
	 *            the width
	 * @param height
	 *            the height
	 * @param skin
	 *            the image it is painted with, or null
	 */
	public VisualObject(int x, int y, int width, int height, Image skin) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
		this.skin = skin;
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	public Image getCurrentSkin() {
		return skin;
	}

	/**
	 * Shows or hides the robot's marking of this object; here one line says so.
	 *
	 * @param show
	 *            whether the marking is shown
	 */
	public void showYourself(boolean show) {
		System.out.println("showYourself " + x + "," + y + " " + width + "x" + height + " " + show);
	}
}
