// Stand-in for the device framework that the SWT platform plugs into: what a platform does for a device.
package ej.duik.platform;

import ej.duik.Device;
import ej.duik.generator.DUIKGenerator;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;

/**
 * A platform that shows devices.
 */
public abstract class Platform {

	/**
	 * Whether offscreen devices are shown too: the system property ej.duik.showAllOffscreens is "true".
	 */
	public static boolean SHOW_ALL_OFFSCREENS = "true".equals(System.getProperty("ej.duik.showAllOffscreens"));

	/**
	 * Starts a device.
	 *
	 * @param generator
	 *            what builds the device
	 * @return the device built for this platform
	 */
	public Device start(DUIKGenerator generator) {
		try {
			return generator.generate(this);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/**
	 * Displays a device: asks for one full repaint of it.
	 *
	 * @param device
	 *            the device
	 */
	public void display(Device device) {
		repaint(device);
	}

	/**
	 * Stops a device.
	 *
	 * @param device
	 *            the device
	 */
	public void stop(Device device) {
		System.out.println(device.getName() + " stopped");
	}

	public abstract void repaint(Device device);

	public abstract ImmutableImage loadImmutableImage(InputStream inputStream) throws IOException;
}
