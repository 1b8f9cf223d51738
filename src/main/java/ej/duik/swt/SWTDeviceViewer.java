package ej.duik.swt;

import ej.duik.Device;
import ej.duik.VisualObject;
import ej.duik.platform.DeviceViewer;

import org.eclipse.swt.SWTException;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

/**
 * A swt device viewer using a canvas.
 */
public class SWTDeviceViewer implements DeviceViewer {
	
	/**
	 * The parent container of the canvas.
	 */
	public Composite parent;
	/**
	 * The canvas that displays the device.
	 */
	public SWTCanvas canvas;
	
	/**
	 * The device displayed by this viewer.
	 */
	private Device device;
	
	/**
	 * Creates a SWTDeviceViewer in a new shell.
	 * 
	 * @param dev
	 *            the device to display
	 */
	public SWTDeviceViewer(Device dev) {
		// This constructor builds a canvas inside the new shell; the shell is sized only after
		// that, so pack() uses the canvas's computeSize.
		this(dev,new Shell());
		Shell root = (Shell)parent;
		root.setText(dev.getName());
		root.pack();
	}
	
	/**
	 * Creates a SWTDeviceViewer using a composite.
	 * 
	 * @param dev
	 *            the device to display
	 * @param parent
	 *            the composite that holds the canvas
	 */
	public SWTDeviceViewer(Device dev, Composite parent){
		device = dev;
		setParent(parent);
		// Registers this viewer so the platform's repaint and stop loops reach it.
		dev.addViewer(this);
	}

	public void refreshRobotDisplay(boolean showRobot) {
		final VisualObject[] list = device.getVisualObjects();
		for (VisualObject vo : list) {
			vo.showYourself(showRobot);
		}
	}

	public void setParent(Composite parent) {
		this.parent = parent;
		canvas = new SWTCanvas(parent, device);		
	}

	public void updateDevice(Device device) {
		// The old device is unhooked and disposed before the new one is installed; the caller must
		// not go on using it.
		this.device.removeViewer(this);
		this.device.dispose();
		this.device = device;
		canvas.setDevice(device);
		device.addViewer(this);
		repaint();
	}

	@Override
	public void setVisible() {
		parent.setVisible(true);
		parent.pack(true);
	}
	
	public boolean isVisible() {
		return parent.isVisible();
	}

	public void close() {
		if (device!= null) {
			device.dispose();
		}
		if (parent instanceof Shell) {
			((Shell)parent).close();
			parent.dispose();
		}
	}

	public void repaint() {
		// syncExec runs the redraw on the UI thread and blocks the caller until it completes.
		Display.getDefault().syncExec(new Runnable() {
			public void run() {
				try {
					canvas.redraw();
				} catch (SWTException e) {
					// canvas has already been disposed
				}
			}
		});		
	}
	
	public void repaint(final int x, final int y, final int width, final int height) {
		Display.getDefault().syncExec(new Runnable() {
			public void run() {
				try {
					// Passing true redraws children of the canvas in the given area too.
					canvas.redraw(x, y, width, height, true);
				} catch (SWTException e) {
					// canvas has already been disposed
				}
			}
		});		
	}
}
