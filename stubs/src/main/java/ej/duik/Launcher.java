// Stand-in for the device framework that the SWT platform plugs into: its start of a device.
package ej.duik;

import ej.duik.generator.DUIKGenerator;
import ej.duik.swt.SWTDeviceViewer;
import ej.duik.swt.SWTPlatform;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;

/**
 * Starts a device on the SWT platform: java ej.duik.Launcher NAME SKIN [X Y IMAGE]...
 */
public class Launcher {

	public static void main(String[] args) {
		SWTPlatform platform = new SWTPlatform();
		platform.start(new DUIKGenerator(args));
		Composite shell = ((SWTDeviceViewer) platform.viewer).parent;
		Display display = Display.getDefault();
		while (!shell.isDisposed()) {
			if (!display.readAndDispatch()) {
				display.sleep();
			}
		}
	}
}
