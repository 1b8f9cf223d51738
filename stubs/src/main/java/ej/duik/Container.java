// Stand-in for the device framework that the SWT platform plugs into: a visual object with children.
package ej.duik;

import ej.duik.platform.Image;

/**
 * A visual object that holds other visual objects.
 */
public class Container extends VisualObject {

	private final VisualObject[] children;

	/**
	 * Creates a container.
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
	 * @param children
	 *            the visual objects it holds, at positions relative to it
	 */
	public Container(int x, int y, int width, int height, Image skin, VisualObject... children) {
		super(x, y, width, height, skin);
		this.children = children;
	}

	public VisualObject[] getVisualObjects() {
		return children;
	}
}
