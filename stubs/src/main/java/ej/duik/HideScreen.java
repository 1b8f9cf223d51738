// Stand-in for the device framework that the SWT platform plugs into: an offscreen device.
package ej.duik;

/**
 * A device that is drawn offscreen.
 */
public class HideScreen extends Device {

	/**
	 * Creates an offscreen device.
	 *
	 * @param name
	 *            the device name
	 * @param defaultContainer
	 *            the container that holds its visual objects
	 */
	public HideScreen(String name, Container defaultContainer) {
		super(name, defaultContainer);
	}
}
