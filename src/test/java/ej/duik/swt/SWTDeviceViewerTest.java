/*
 * Checks the viewer on its own: updateDevice must resize and repaint the canvas for the new
 * device, move the viewer's registration and dispose the old skin. refreshRobotDisplay must pass
 * its flag to the device's objects, which print one line each.
 */
package ej.duik.swt;

import static ej.duik.swt.SWTTestSupport.container;
import static ej.duik.swt.SWTTestSupport.object;
import static ej.duik.swt.SWTTestSupport.output;
import static ej.duik.swt.SWTTestSupport.paint;
import static ej.duik.swt.SWTTestSupport.rgb;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import ej.duik.Device;
import ej.duik.platform.DeviceViewer;

import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Shell;
import org.junit.Test;

public class SWTDeviceViewerTest {

	@Test
	public void updateDevicePaintsTheNewDeviceAndDisposesTheOldOne() {
		Device old = new Device("Old", container(0, 0, 40, 30, 0xFF0000FF));
		Device device = new Device("New", container(0, 0, 60, 50, 0xFF00FF00));
		SWTDeviceViewer viewer = new SWTDeviceViewer(old, new Shell());

		viewer.updateDevice(device);

		assertEquals(new Point(60, 50), viewer.canvas.getSize());
		// 55,45 lies inside the new 60x50 device but outside the old 40x30 one, so green there
		// proves the new device was painted.
		assertEquals(0x00FF00, rgb(paint(viewer.canvas, 60, 50), 55, 45));
		assertArrayEquals(new DeviceViewer[0], old.viewers);
		assertArrayEquals(new DeviceViewer[] { viewer }, device.viewers);
		assertTrue(((Image) old.getDefaultContainer().getCurrentSkin().getPlatformImage()).isDisposed());
	}

	@Test
	public void refreshRobotDisplayReachesEveryVisualObject() {
		Device device = new Device("Robot", container(0, 0, 40, 30, 0xFF0000FF, object(1, 2, 3, 4, 0xFFFF0000),
				object(5, 6, 7, 8, 0xFF00FF00)));
		SWTDeviceViewer viewer = new SWTDeviceViewer(device, new Shell());

		String printed = output(() -> {
			viewer.refreshRobotDisplay(true);
			viewer.refreshRobotDisplay(false);
		});

		// Only the two children print, once per call and in tree order; the default container,
		// itself a visual object, prints no line.
		assertEquals("showYourself 1,2 3x4 true\nshowYourself 5,6 7x8 true\n"
				+ "showYourself 1,2 3x4 false\nshowYourself 5,6 7x8 false\n", printed);
	}
}
