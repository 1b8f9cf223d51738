// Stand-in for the device framework that the SWT platform plugs into: an image read from a stream.
package ej.duik.platform;

import java.io.IOException;
import java.io.InputStream;

/**
 * An image loaded once from a stream.
 */
public abstract class ImmutableImage extends Image {

	/**
	 * Loads the image.
	 *
	 * @param inputStream
	 *            the encoded image
	 * @throws IOException
	 *             when the image cannot be loaded
	 */
	protected ImmutableImage(InputStream inputStream) throws IOException {
		if (!load(inputStream)) {
			throw new IOException("the image cannot be loaded");
		}
	}

	/**
	 * @param inputStream
	 *            the encoded image
	 * @return whether the image was loaded
	 */
	protected abstract boolean load(InputStream inputStream);
}
