/*
 * Connects devices to SWT viewers. Starting or displaying a device builds an SWTDeviceViewer,
 * whose constructor registers it in the device's viewers array. Repaint and close requests then
 * walk that array and forward to each viewer. Image loading and creation are delegated to the SWT
 * image classes.
 */
package ej.duik.swt;

import ej.duik.Device;
import ej.duik.HideScreen;
import ej.duik.VisualObject;
import ej.duik.generator.DUIKGenerator;
import ej.duik.platform.DeviceViewer;
import ej.duik.platform.ImmutableImage;
import ej.duik.platform.MutableImage;
import ej.duik.platform.Platform;

import java.io.IOException;
import java.io.InputStream;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;

/**
 * A swt platform implementation.
 */
public class SWTPlatform extends Platform {

	public DeviceViewer viewer;

	@Override
	public Device start(DUIKGenerator generator) {
		Device device = super.start(generator);
		viewer = new SWTDeviceViewer(device);
		viewer.setVisible();
		return device;
	}
	
	/**
	 * The viewer is built and shown at once, while the single-argument display is queued with
	 * asyncExec and runs later on the UI thread, after this method returns.
	 */
	public void display(final Device dev, final Composite parent) {
		viewer = new SWTDeviceViewer(dev, parent);
		viewer.setVisible();
		Display.getDefault().asyncExec(new Runnable(){
			public void run() {
				SWTPlatform.this.display(dev);				
			}
		});		
	}

	@Override
	public void stop(Device dev) {
		super.stop(dev);
		
		// Each entry is cast to SWTDeviceViewer, so a viewer of another type throws
		// ClassCastException. A null entry throws here, while closeOffscreen skips nulls.
		DeviceViewer[] list = dev.viewers;
		int max = list == null ? 0 : list.length;
		int j = -1;
		while (++j < max) {
			SWTDeviceViewer window = (SWTDeviceViewer) list[j];
			window.close();
		}
	}
	
	public ImmutableImage loadImmutableImage(InputStream inputStream) throws IOException {
		return new SWTImmutableImage(inputStream);
	}
	
	public MutableImage createMutableImage(int width, int height, int argb, boolean transparent) {
		return new SWTMutableImage(width, height, argb, transparent);
	}

	public void repaint(Device dev) {
		DeviceViewer[] list = dev.viewers;
		int max = list == null ? 0 : list.length;

		int j = -1;
		while (++j < max) {
			final SWTDeviceViewer window = (SWTDeviceViewer) list[j];
			window.repaint();
		}
	}
	
	public void repaint(Device dev, int x, int y, int w, int h) {
		DeviceViewer[] list = dev.viewers;
		int max = list == null ? 0 : list.length;

		int j = -1;
		while (++j < max) {
			final SWTDeviceViewer window = (SWTDeviceViewer) list[j];
			window.repaint(x, y, w, h);
		}
	}
	
	/**
	 * vo plays no part: the given region is repainted on every viewer of the device.
	 */
	public void repaint(Device dev, VisualObject vo, int x, int y, int w, int h) {
		repaint(dev, x, y, w, h);
	}

	public void repaint(Device dev, VisualObject vo) {
		repaint(dev);
	}
	
	public void openOffscreen(final HideScreen offscreen) {
		// The viewer is built inside asyncExec so that its Shell is created on the UI thread. Its
		// constructor registers it on the offscreen, which is how closeOffscreen finds it. It is
		// shown only when SHOW_ALL_OFFSCREENS is set.
		Display.getDefault().asyncExec(new Runnable(){
			public void run() {
				SWTDeviceViewer viewer = new SWTDeviceViewer(offscreen);
				if (SHOW_ALL_OFFSCREENS) {
					viewer.setVisible();
				}
			}
		});
	}
	
	public void closeOffscreen(HideScreen offscreen) {
		DeviceViewer[] list = offscreen.viewers;
		int max = list == null ? 0 : list.length;

		int j = -1;
		while (++j < max) {
			SWTDeviceViewer window = (SWTDeviceViewer) list[j];
			if(window!=null) {
				window.close();
			}
		}
	}
	
	public void beep() {
		System.out.println("BEEP");
	}
}
