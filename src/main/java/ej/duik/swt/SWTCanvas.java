package ej.duik.swt;

import ej.duik.Container;
import ej.duik.Device;
import ej.duik.Mouse;
import ej.duik.VisualObject;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.KeyListener;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseListener;
import org.eclipse.swt.events.MouseMoveListener;
import org.eclipse.swt.events.MouseTrackListener;
import org.eclipse.swt.events.MouseWheelListener;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;

/**
 * This panel manages the drawing of the emulated device.
 */
public class SWTCanvas extends Canvas implements PaintListener, MouseListener, MouseMoveListener, MouseTrackListener, MouseWheelListener, KeyListener, DisposeListener {

	/**
	 * The device to emulate.
	 */
	Device device;

	/**
	 * The mouse status.
	 */
	Mouse mouse;

	/**
	 * Buffered image to display.
	 */
	private Image image;

	/**
	 * Buffered graphics for the image to display.
	 */
	private GC imageGraphics;

	/**
	 * The actual zoom.
	 */
	float zoom;

	/**
	 * Instantiates a new device panel.
	 *
	 * @param parent
	 *            the main frame
	 * @param device
	 *            the device to emulate
	 */
	public SWTCanvas(Composite parent, Device device) {
		// NO_BACKGROUND stops the platform from clearing the canvas before each paint;
		// requestPaint covers the whole area itself, the device image plus the margins around it.
		super(parent, SWT.NO_BACKGROUND);
		
		zoom = 1f;

		// Must run before the listeners are added, since a paint event reads device, image and
		// imageGraphics.
		setDevice(device);
		this.mouse = new Mouse();
		
		addPaintListener(this);
		addMouseListener(this);
		addMouseMoveListener(this);
		addMouseTrackListener(this);
		addMouseWheelListener(this);
		addKeyListener(this);
		addDisposeListener(this);
	}

	/**
	 * Sets the device to emulate.
	 *
	 * @param device
	 *            the new device
	 */
	public void setDevice(Device device) {
		this.device = device;
		// Each call allocates a fresh offscreen image sized to the device, after disposing the image
		// of an earlier device, which disposes its GC too.
		if (image != null) {
			image.dispose();
		}
		image = new Image(Display.getDefault(), device.getWidth(), device.getHeight());
		imageGraphics = new GC(image);
		setSize(device.getWidth(), device.getHeight());
	}

	@Override
	public Point computeSize(int wHint, int hHint) {
		// The device size is always the preferred size, whatever the hints.
		return new Point(device.getWidth(), device.getHeight());
	}

	@Override
	public Point computeSize(int wHint, int hHint, boolean changed) {
		return new Point(device.getWidth(), device.getHeight());
	}

	@Override
	public void paintControl(PaintEvent e) {
		requestPaint(e.gc);
	}

	public void requestPaint(GC g) {
		Container dc = this.device.getDefaultContainer();

		// Renders the whole tree into the offscreen image first, then copies it in one step, so
		// partial paints never reach the screen.
		paintVisualObject(imageGraphics, dc, 0, 0, (int) (dc.getX() * zoom), (int) (dc.getY() * zoom),
				(int) (dc.getWidth() * zoom), (int) (dc.getHeight() * zoom));
		
		g.drawImage(image, 0, 0);

		g.setBackground(this.getBackground());

		// Any canvas area beyond the device image is filled with the background colour, because
		// NO_BACKGROUND leaves it uncleared.
		int deviceWidth = device.getWidth();
		int widthDiff = this.getSize().x - deviceWidth;
		// Strip to the right of the image, across the full canvas height; with a canvas of 500x400
		// and a device of 320x240 this fills x 320..500, height 400.
		g.fillRectangle(deviceWidth, 0, widthDiff, this.getSize().y);

		int deviceHeight = device.getHeight();
		int heightDiff = this.getSize().y - deviceHeight;
		// Strip below the image, device width only, since the right strip already covers the
		// corner; with the same sizes it fills y 240..400, width 320.
		g.fillRectangle(0, deviceHeight, this.getSize().x - widthDiff, heightDiff);
	}

	/**
	 * Paint visual object.
	 * 
	 * @param g
	 *            the graphics to draw on
	 * @param vo
	 *            the visual object to paint
	 * @param absX
	 *            the absolute x of the parent
	 * @param absY
	 *            the absolute y of the parent
	 * @param clipX
	 *            the x offset of the clip
	 * @param clipY
	 *            the y offset of the clip
	 * @param clipWidth
	 *            the width of the clip
	 * @param clipHeight
	 *            the height of the clip
	 */
	private synchronized void paintVisualObject(GC g, VisualObject vo, int absX, int absY, int clipX, int clipY, int clipWidth,
			int clipHeight) {
		int x;
		int y;
		Image skin;

		// Zoom is read once so one pass uses a single scale even if zoom changes during the paint.
		final float z = zoom;
		x = (int) (vo.getX() * z);
		y = (int) (vo.getY() * z);
		absX += x;
		absY += y;
		// The clip set by the caller bounds this object; children compose their clip inside it and
		// the original is restored on exit.
		Rectangle r = g.getClipping();
		clipX += r.x + x;
		clipY += r.y + y;
		
		// don't clip more than previous
		if (clipX < r.x) {
			// Trims width and height by the amount the start was moved, so the far edge stays
			// where it was.
			clipWidth -= r.x - clipX;
			clipX = r.x;
		}
		if (clipY < r.y) {
			clipHeight -= r.y - clipY;
			clipY = r.y;
		}

		// paint the skin of the component
		g.setClipping(clipX, clipY, Math.max(0, Math.min(clipWidth, r.x - clipX + r.width)),
				Math.max(0, Math.min(clipHeight, r.y - clipY + r.height)));
		
		ej.duik.platform.Image imageToDraw = vo.getCurrentSkin();
		if (imageToDraw != null) {
			skin = (Image) imageToDraw.getPlatformImage();
			// The skin is stretched from its own size to the zoomed size of the object.
			g.drawImage(skin, 0, 0, skin.getBounds().width, skin.getBounds().height, absX, absY, (int) (vo.getWidth() * z),
					(int) (vo.getHeight() * z));
		}

		// draw the sub components
		if (vo instanceof Container) {
			Container container = (Container) vo;
			VisualObject[] children = container.getVisualObjects();
			if (children != null) {
				// as children list may be directly modified by the ui tasks,
				// we must iterate in the reverse order
				int i = children.length;
				// Later children are painted first, so earlier entries in the array end up on top.
				while (--i >= 0) {
					VisualObject child = children[i];
					paintVisualObject(g, child, absX, absY, 0, 0, (int) (child.getWidth() * z), (int) (child.getHeight() * z));
				}
			}
		}

		// unset the clip
		absX -= x;
		absY -= y;
		// Restores the caller's clip so siblings painted next are not limited to this object's
		// area.
		g.setClipping(r);
	}

	@Override
	public void mouseDoubleClick(MouseEvent e) {
		
	}

	@Override
	public void mouseDown(MouseEvent e) {
		// A click is reported on press, straight after mousePressed, not on release.
		device.mousePressed(mouse, e.button);
		device.mouseClicked(mouse, e.button);
	}

	@Override
	public void mouseUp(MouseEvent e) {
		device.mouseReleased(mouse, e.button);
	}

	@Override
	public void mouseMove(MouseEvent e) {
		updateMouseLocation(e);
		// Only the first button turns a move into a drag; moves with other buttons held count as
		// plain moves.
		if ((e.stateMask & SWT.BUTTON1) != 0)
			device.mouseDragged(mouse);
		else
			device.mouseMoved(mouse);
	}

	@Override
	public void mouseEnter(MouseEvent e) {
		updateMouseLocation(e);
		device.mouseEntered(mouse);
	}

	@Override
	public void mouseExit(MouseEvent e) {
		updateMouseLocation(e);
		device.mouseExited(mouse);
	}

	@Override
	public void mouseHover(MouseEvent e) {
		
	}

	@Override
	public void mouseScrolled(MouseEvent e) {
		device.mouseWheelMoved(mouse, e.button, e.count);
	}

	private void updateMouseLocation(MouseEvent e) {
		mouse.setLocation(e.x, e.y);
	}

	@Override
	public void keyPressed(KeyEvent e) {
		device.keyPressed(e.character, e.keyCode, e.stateMask);
	}

	@Override
	public void keyReleased(KeyEvent e) {
		device.keyReleased(e.character, e.keyCode, e.stateMask);
	}

	@Override
	public void widgetDisposed(DisposeEvent e) {
		// The offscreen image goes with the canvas, and its GC with it.
		image.dispose();
	}

	/**
	 * Closes the panel.
	 */
	public void close() {
		// After close, any further event or paint on this canvas fails on the null device.
		device = null;
		mouse = null;
	}
}
