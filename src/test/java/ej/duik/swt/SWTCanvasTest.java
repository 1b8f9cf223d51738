/*
 * Checks the canvas that shows a device: painting must draw the tree of visual objects clipped to
 * each container, keep earlier children above later ones and fill space outside the device with
 * the canvas background, and SWT mouse and key events must reach the device as the matching calls.
 * Each test shows a device through the platform, then either paints into an offscreen image or
 * captures the lines the device prints on System.out.
 */
package ej.duik.swt;

import static ej.duik.swt.SWTTestSupport.container;
import static ej.duik.swt.SWTTestSupport.object;
import static ej.duik.swt.SWTTestSupport.output;
import static ej.duik.swt.SWTTestSupport.paint;
import static ej.duik.swt.SWTTestSupport.rgb;
import static org.junit.Assert.assertEquals;

import ej.duik.Device;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.junit.Test;

public class SWTCanvasTest {

	private final SWTPlatform platform = new SWTPlatform();

	/**
	 * Relies on display leaving its viewer in the platform's viewer field, whose canvas the tests
	 * then drive directly.
	 */
	private SWTCanvas show(Device device) {
		platform.display(device, new Shell());
		return ((SWTDeviceViewer) platform.viewer).canvas;
	}

	@Test
	public void paintsTheTreeClippedWithEarlierChildrenOnTopAndFillsTheMargins() {
		// Red covers 10..29 and green 20..39, so 25,25 lies in both and red is expected there. The
		// inner red child sits at 80..99, 60..79, but its 30x30 container ends at 89, 69, so 95,75
		// must stay blue.
		SWTCanvas canvas = show(new Device("Tree", container(0, 0, 100, 80, 0xFF0000FF,
				object(10, 10, 20, 20, 0xFFFF0000), object(20, 20, 20, 20, 0xFF00FF00),
				container(60, 40, 30, 30, 0xFFFFFFFF, object(20, 20, 20, 20, 0xFFFF0000)))));
		// The canvas is larger than the 100x80 device, leaving a right margin at x 100..119 and a
		// bottom margin at y 80..99.
		canvas.setSize(120, 100);
		Image shot = paint(canvas, 120, 100);

		assertEquals(0x0000FF, rgb(shot, 5, 5));
		assertEquals(0xFF0000, rgb(shot, 25, 25));
		assertEquals(0x00FF00, rgb(shot, 35, 35));
		assertEquals(0xFFFFFF, rgb(shot, 65, 45));
		assertEquals(0xFF0000, rgb(shot, 85, 65));
		assertEquals(0x0000FF, rgb(shot, 95, 75));
		RGB background = canvas.getBackground().getRGB();
		// Packs the background into 0xRRGGBB, the form the rgb helper returns.
		int margin = background.red << 16 | background.green << 8 | background.blue;
		assertEquals(margin, rgb(shot, 110, 50));
		assertEquals(margin, rgb(shot, 50, 90));
	}

	@Test
	public void passesTheMouseAndTheKeysToTheDevice() {
		SWTCanvas canvas = show(new Device("Input", container(0, 0, 50, 50, 0xFF0000FF)));
		Event key = new Event();
		key.character = 'a';
		key.keyCode = 'a';
		key.stateMask = SWT.SHIFT;

		// notifyListeners runs the listeners synchronously, so the printed lines arrive in the
		// order the events are sent.
		String printed = output(() -> {
			canvas.notifyListeners(SWT.MouseEnter, mouse(5, 6, 0, 0));
			canvas.notifyListeners(SWT.MouseDown, mouse(5, 6, 1, 0));
			canvas.notifyListeners(SWT.MouseUp, mouse(5, 6, 1, 0));
			// With BUTTON1 held the move is expected as mouseDragged, while the BUTTON3 move below
			// comes out as mouseMoved.
			canvas.notifyListeners(SWT.MouseMove, mouse(7, 8, 0, SWT.BUTTON1));
			canvas.notifyListeners(SWT.MouseMove, mouse(9, 10, 0, SWT.BUTTON3));
			Event wheel = mouse(9, 10, 0, 0);
			wheel.count = -3;
			canvas.notifyListeners(SWT.MouseVerticalWheel, wheel);
			canvas.notifyListeners(SWT.MouseExit, mouse(11, 12, 0, 0));
			canvas.notifyListeners(SWT.KeyDown, key);
			canvas.notifyListeners(SWT.KeyUp, key);
		});

		// The expected lines put mouseClicked between mousePressed and mouseReleased. SHIFT prints
		// as 131072, and the trailing empty string matches the newline after the last println.
		assertEquals(String.join("\n", "mouseEntered 5,6", "mousePressed 5,6 button 1", "mouseClicked 5,6 button 1",
				"mouseReleased 5,6 button 1", "mouseDragged 7,8", "mouseMoved 9,10",
				"mouseWheelMoved 9,10 button 0 count -3", "mouseExited 11,12", "keyPressed 97 code 97 state 131072",
				"keyReleased 97 code 97 state 131072", ""), printed);
	}

	private static Event mouse(int x, int y, int button, int stateMask) {
		Event event = new Event();
		event.x = x;
		event.y = y;
		event.button = button;
		event.stateMask = stateMask;
		return event;
	}
}
