// Stand-in for the device framework that the SWT platform plugs into: builds a device from words.
package ej.duik.generator;

import ej.duik.Container;
import ej.duik.Device;
import ej.duik.VisualObject;
import ej.duik.platform.Image;
import ej.duik.platform.Platform;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Builds a device from the words NAME SKIN [X Y IMAGE]..., where SKIN and IMAGE are image files.
 */
public class DUIKGenerator {

	private final String[] words;

	/**
	 * @param words
	 *            NAME SKIN [X Y IMAGE]...
	 */
	public DUIKGenerator(String... words) {
		this.words = words;
	}

	/**
	 * Builds the device: its default container lies at 0,0 with SKIN's size, and holds one visual object per
	 * X Y IMAGE, with that image's size.
	 *
	 * @param platform
	 *            the platform that loads the images
	 * @return the device
	 * @throws IOException
	 *             when an image cannot be read
	 */
	public Device generate(Platform platform) throws IOException {
		Image skin = load(platform, words[1]);
		VisualObject[] children = new VisualObject[(words.length - 2) / 3];
		for (int i = 0; i < children.length; i++) {
			int w = 2 + 3 * i;
			Image image = load(platform, words[w + 2]);
			children[i] = new VisualObject(Integer.parseInt(words[w]), Integer.parseInt(words[w + 1]),
					image.getWidth(), image.getHeight(), image);
		}
		return new Device(words[0], new Container(0, 0, skin.getWidth(), skin.getHeight(), skin, children));
	}

	private static Image load(Platform platform, String file) throws IOException {
		try (InputStream in = new FileInputStream(file)) {
			return platform.loadImmutableImage(in);
		}
	}
}
