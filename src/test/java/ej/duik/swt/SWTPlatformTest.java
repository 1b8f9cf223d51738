package ej.duik.swt;

import static ej.duik.swt.SWTTestSupport.paint;
import static ej.duik.swt.SWTTestSupport.png;
import static ej.duik.swt.SWTTestSupport.rgb;
import static org.junit.Assert.assertEquals;

import ej.duik.Device;
import ej.duik.generator.DUIKGenerator;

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
}
