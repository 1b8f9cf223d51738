// Stand-in for the device framework that the SWT platform plugs into: the emulated device,
// whose application is not here; each input it gets is printed as one line instead.
package ej.duik;

import ej.duik.platform.DeviceViewer;

import java.util.Arrays;

/**
 * A device: a name, its default container and the viewers that show it.
 */
public class Device {

	/**
	 * The viewers that show this device.
	 */
	public DeviceViewer[] viewers = new DeviceViewer[0];

	private final String name;
	private final Container defaultContainer;

	/**
	 * Creates a device.
	 *
	 * @param name
	 *            the device name
	 * @param defaultContainer
	 *            the container that holds the visual objects of the device
	 */
	public Device(String name, Container defaultContainer) {
		this.name = name;
		this.defaultContainer = defaultContainer;
	}

	public String getName() {
		return name;
	}

	public int getWidth() {
		return defaultContainer.getWidth();
	}

	public int getHeight() {
		return defaultContainer.getHeight();
	}

	public Container getDefaultContainer() {
		return defaultContainer;
	}

	public VisualObject[] getVisualObjects() {
		return defaultContainer.getVisualObjects();
	}

	public void addViewer(DeviceViewer viewer) {
		viewers = Arrays.copyOf(viewers, viewers.length + 1);
		viewers[viewers.length - 1] = viewer;
	}

	public void removeViewer(DeviceViewer viewer) {
		viewers = Arrays.stream(viewers).filter(v -> v != viewer).toArray(DeviceViewer[]::new);
	}

	/**
	 * Disposes the skins of the device's visual objects.
	 */
	public void dispose() {
		dispose(defaultContainer);
	}

	private static void dispose(VisualObject vo) {
		if (vo.getCurrentSkin() != null) {
			vo.getCurrentSkin().dispose();
		}
		if (vo instanceof Container) {
			for (VisualObject child : ((Container) vo).getVisualObjects()) {
				dispose(child);
			}
		}
	}

	public void mousePressed(Mouse mouse, int button) {
		System.out.println("mousePressed " + mouse.x + "," + mouse.y + " button " + button);
	}

	public void mouseClicked(Mouse mouse, int button) {
		System.out.println("mouseClicked " + mouse.x + "," + mouse.y + " button " + button);
	}

	public void mouseReleased(Mouse mouse, int button) {
		System.out.println("mouseReleased " + mouse.x + "," + mouse.y + " button " + button);
	}

	public void mouseDragged(Mouse mouse) {
		System.out.println("mouseDragged " + mouse.x + "," + mouse.y);
	}

	public void mouseMoved(Mouse mouse) {
		System.out.println("mouseMoved " + mouse.x + "," + mouse.y);
	}

	public void mouseEntered(Mouse mouse) {
		System.out.println("mouseEntered " + mouse.x + "," + mouse.y);
	}

	public void mouseExited(Mouse mouse) {
		System.out.println("mouseExited " + mouse.x + "," + mouse.y);
	}

	public void mouseWheelMoved(Mouse mouse, int button, int count) {
		System.out.println("mouseWheelMoved " + mouse.x + "," + mouse.y + " button " + button + " count " + count);
	}

	public void keyPressed(char character, int keyCode, int stateMask) {
		System.out.println("keyPressed " + (int) character + " code " + keyCode + " state " + stateMask);
	}

	public void keyReleased(char character, int keyCode, int stateMask) {
		System.out.println("keyReleased " + (int) character + " code " + keyCode + " state " + stateMask);
	}
}
