// Stand-in for the device framework that the SWT platform plugs into: what shows a device.
package ej.duik.platform;

/**
 * A view of a device.
 */
public interface DeviceViewer {

	/**
	 * Shows the view.
	 */
	void setVisible();
}
