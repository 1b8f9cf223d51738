/*
 * Checks the SWT platform's life cycle. start builds a device from image files and shows it in a
 * window named after it; display puts a device into a caller's composite and repaints it on the
 * next turn of the UI loop. Every repaint variant must repaint every viewer, stop must close
 * viewers and dispose skins, offscreen devices get viewers shown only on request, and beep prints.
 * Tests run the default display's loop with pump so queued work happens.
 */
package ej.duik.swt;

import static ej.duik.swt.SWTTestSupport.container;
import static ej.duik.swt.SWTTestSupport.object;
import static ej.duik.swt.SWTTestSupport.output;
import static ej.duik.swt.SWTTestSupport.paint;
import static ej.duik.swt.SWTTestSupport.png;
import static ej.duik.swt.SWTTestSupport.pump;
import static ej.duik.swt.SWTTestSupport.rgb;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import ej.duik.Device;
import ej.duik.HideScreen;
import ej.duik.VisualObject;
import ej.duik.generator.DUIKGenerator;
import ej.duik.platform.DeviceViewer;
import ej.duik.platform.Platform;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Shell;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class SWTPlatformTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void startShowsTheGeneratedDeviceInItsOwnWindow() throws IOException {
		File skin = folder.newFile("skin.png");
		Files.write(skin.toPath(), png(160, 120, 0xFF0000FF));
		File button = folder.newFile("button.png");
		Files.write(button.toPath(), png(40, 20, 0xFFFF0000));

		SWTPlatform platform = new SWTPlatform();
		// The words place the 40x20 button at 20,30, covering 20..59 and 30..49; the pixels below
		// check both corners and the pixels just past them.
		Device device = platform.start(new DUIKGenerator("Demo", skin.getPath(), "20", "30", button.getPath()));
		SWTDeviceViewer viewer = (SWTDeviceViewer) platform.viewer;

		assertEquals("Demo", ((Shell) viewer.parent).getText());
		assertEquals(160, device.getWidth());
		assertEquals(120, device.getHeight());
		Image shot = paint(viewer.canvas, 160, 120);
		assertEquals(0xFF0000, rgb(shot, 20, 30));
		assertEquals(0xFF0000, rgb(shot, 59, 49));
		assertEquals(0x0000FF, rgb(shot, 60, 50));
		assertEquals(0x0000FF, rgb(shot, 19, 30));
	}

	@Test
	public void displayPutsTheDeviceInTheCallersCompositeAndRepaintsItOnceTheLoopTurns() {
		int[] repaints = { 0 };
		// Counts repaint calls while keeping the real repaint.
		SWTPlatform platform = new SWTPlatform() {
			@Override
			public void repaint(Device dev) {
				repaints[0]++;
				super.repaint(dev);
			}
		};
		Device device = new Device("Inside", container(0, 0, 40, 30, 0xFF0000FF));
		Shell parent = new Shell();

		platform.display(device, parent);
		SWTDeviceViewer viewer = (SWTDeviceViewer) platform.viewer;
		assertSame(parent, viewer.canvas.getParent());
		assertArrayEquals(new DeviceViewer[] { viewer }, device.viewers);
		// No repaint happens inside display itself; one happens only after the loop runs.
		assertEquals(0, repaints[0]);
		pump();
		assertEquals(1, repaints[0]);
	}

	@Test
	public void everyRepaintPaintsEveryViewerAgain() {
		SWTPlatform platform = new SWTPlatform();
		VisualObject button = object(5, 5, 10, 10, 0xFFFF0000);
		Device device = new Device("Twice", container(0, 0, 40, 30, 0xFF0000FF, button));
		SWTDeviceViewer[] viewers = { new SWTDeviceViewer(device), new SWTDeviceViewer(device) };
		int[] paints = new int[2];
		for (int i = 0; i < 2; i++) {
			int viewer = i;
			viewers[i].setVisible();
			viewers[i].canvas.addPaintListener(e -> paints[viewer]++);
		}
		// Lets the first paints happen before counting starts.
		pump();

		// Tries the four repaint forms: the whole device, an area, one object, and an area of one
		// object.
		for (Runnable repaint : new Runnable[] { () -> platform.repaint(device),
				() -> platform.repaint(device, 5, 5, 10, 10), () -> platform.repaint(device, button),
				() -> platform.repaint(device, button, 5, 5, 10, 10) }) {
			int[] before = paints.clone();
			repaint.run();
			// Paints arrive through the event loop, so the loop runs until both counters rise or 5
			// seconds pass, after which the assertion fails.
			long end = System.currentTimeMillis() + 5000;
			while ((paints[0] == before[0] || paints[1] == before[1]) && System.currentTimeMillis() < end) {
				pump();
			}
			assertTrue(paints[0] > before[0] && paints[1] > before[1]);
		}
	}

	@Test
	public void stopClosesEveryViewerAndDisposesTheSkins() {
		SWTPlatform platform = new SWTPlatform();
		VisualObject button = object(5, 5, 10, 10, 0xFFFF0000);
		Device device = new Device("Stopped", container(0, 0, 40, 30, 0xFF0000FF, button));
		SWTDeviceViewer[] viewers = { new SWTDeviceViewer(device), new SWTDeviceViewer(device) };

		// The one expected line comes from the base Platform.stop.
		assertEquals("Stopped stopped\n", output(() -> platform.stop(device)));
		assertTrue(viewers[0].parent.isDisposed());
		assertTrue(viewers[1].parent.isDisposed());
		assertTrue(((Image) button.getCurrentSkin().getPlatformImage()).isDisposed());
		assertTrue(((Image) device.getDefaultContainer().getCurrentSkin().getPlatformImage()).isDisposed());
	}

	@Test
	public void offscreensGetAViewerShownOnlyWhenAllAreShownAndClose() {
		SWTPlatform platform = new SWTPlatform();
		// The flag is static, so it is restored in finally to keep other tests from seeing the
		// changed value.
		boolean showAll = Platform.SHOW_ALL_OFFSCREENS;
		try {
			for (boolean show : new boolean[] { false, true }) {
				Platform.SHOW_ALL_OFFSCREENS = show;
				HideScreen offscreen = new HideScreen("Offscreen", container(0, 0, 40, 30, 0xFF0000FF));
				platform.openOffscreen(offscreen);
				pump();
				// openOffscreen registers the viewer on the offscreen device; it must be visible
				// exactly when the flag is true.
				SWTDeviceViewer viewer = (SWTDeviceViewer) offscreen.viewers[0];
				assertEquals(show, viewer.isVisible());

				platform.closeOffscreen(offscreen);
				assertTrue(viewer.parent.isDisposed());
			}
		} finally {
			Platform.SHOW_ALL_OFFSCREENS = showAll;
		}
	}

	@Test
	public void beepPrintsBeep() {
		// One "BEEP" line and nothing else.
		assertEquals("BEEP\n", output(new SWTPlatform()::beep));
	}
}
