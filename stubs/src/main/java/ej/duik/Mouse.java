// Stand-in for the device framework that the SWT platform plugs into: the pointer's state.
package ej.duik;

/**
 * The pointer's location on the device.
 */
public class Mouse {

	int x;
	int y;

	public void setLocation(int x, int y) {
		this.x = x;
		this.y = y;
	}
}
