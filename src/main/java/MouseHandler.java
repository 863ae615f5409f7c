import java.awt.Component;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;

public class MouseHandler extends ClockHandler implements MouseListener, MouseMotionListener, MouseWheelListener
{

	/**
	 * Live button mask, changed only by mousePressed and mouseReleased. Bits: 1 left, 2 middle, 4
	 * right.
	 */
	int heldButtons;

	static final int MIDDLE_BUTTON_MASK = 2;

	static final int RIGHT_BUTTON_MASK = 4;

	Component component;

	int prevMouseY;

	/**
	 * Snapshot of heldButtons taken at the last flip. All the button queries test this, never the
	 * live mask.
	 */
	int buttonFlags;

	/**
	 * Events handed to the reader by the last flip.
	 */
	NodeList activeQueue = new NodeList();

	int mouseX;

	static final int LEFT_BUTTON_MASK = 1;

	int mouseY;

	/**
	 * Events gathered since the last flip.
	 */
	NodeList pendingQueue = new NodeList();

	int prevMouseX;

	/**
	 * Controls only move events (type -1). Presses, releases and wheel turns are queued either
	 * way.
	 */
	boolean enqueueEvents;

	@Override
	public InputEvent peekEvent()
	{
		// All three peek methods make this same call on activeQueue.
		return (InputEvent) activeQueue.pollLastNode((byte) 8);
	}

	@Override
	public synchronized void mouseDragged(MouseEvent e)
	{
		this.updateMousePosition(e.getX(), e.getY(), -70414972);
	}

	/**
	 * Does nothing when no component is attached. Otherwise it removes all three listeners and
	 * zeroes every position and button field. Fresh queues replace the old ones, so any events not
	 * yet read are dropped.
	 */
	void detach(int ignored)
	{
		if (component != null)
		{
			component.removeMouseWheelListener(this);
			component.removeMouseMotionListener(this);
			component.removeMouseListener(this);
			component = null;
			buttonFlags = 0;
			prevMouseY = 0;
			prevMouseX = 0;
			heldButtons = 0;
			mouseY = 0;
			mouseX = 0;
			activeQueue = new NodeList();
			pendingQueue = new NodeList();
		}
	}

	void enqueueEvent(int type, int x, int y, int data, int salt)
	{
		// Each event is stamped with LoadMode.getAdjustedTime at the moment it is queued on the
		// listener thread, not when it is read.
		InputEvent event = InputEvent
				.create(type, x, y, LoadMode.getAdjustedTime(1978784976), data, -2050771578);
		this.pendingQueue.linkLast(event, (byte) 112);
	}

	void updateMousePosition(int x, int y, int salt)
	{
		// Only the live position changes here. getPrev* reports it after the next flip.
		this.mouseX = 1751425965 * x;
		this.mouseY = y * 505731225;
		if (this.enqueueEvents)
		{
			this.enqueueEvent(-1, x, y, 0, 1465605512);
		}
	}

	@Override
	public InputEvent peekEventAt(int index)
	{
		return (InputEvent) activeQueue.pollLastNode((byte) 8);
	}

	@Override
	public boolean isMiddleDown()
	{
		if ((1991802953 * this.buttonFlags & (MouseHandler.MIDDLE_BUTTON_MASK)) != 0)
		{
			return true;
		}
		return false;
	}

	@Override
	public boolean isLeftDown(int index)
	{
		boolean result;
		if ((buttonFlags * 1991802953 & LEFT_BUTTON_MASK) != 0)
		{
			result = true;
		}
		else
		{
			result = false;
		}
		return result;
	}

	@Override
	public boolean isMiddlePressed(byte salt)
	{
		boolean result;
		if ((1991802953 * buttonFlags & MouseHandler.MIDDLE_BUTTON_MASK) != 0)
		{
			result = true;
		}
		else
		{
			result = false;
		}
		return result;
	}

	@Override
	public boolean isRightPressed(int index)
	{
		boolean result;
		if ((1991802953 * buttonFlags & RIGHT_BUTTON_MASK) != 0)
		{
			result = true;
		}
		else
		{
			result = false;
		}
		return result;
	}

	@Override
	public synchronized void flipBuffers()
	{
		// Runs under the same lock as the listener callbacks, so the snapshot and swap can't
		// interleave with a half-applied event.
		this.prevMouseX = -441014121 * this.mouseX;
		this.prevMouseY = 1048936271 * this.mouseY;
		this.buttonFlags = 1377097951 * this.heldButtons;
		NodeList swap = this.activeQueue;
		this.activeQueue = this.pendingQueue;
		this.pendingQueue = swap;
		// The old active list becomes the pending list and is emptied, so unread events from the
		// previous frame are discarded.
		this.pendingQueue.unlinkAll((byte) 16);
	}

	@Override
	public synchronized void flipBuffersAt(int index)
	{
		this.prevMouseX = -441014121 * this.mouseX;
		this.prevMouseY = 1048936271 * this.mouseY;
		this.buttonFlags = 1377097951 * this.heldButtons;
		NodeList swap = this.activeQueue;
		this.activeQueue = this.pendingQueue;
		this.pendingQueue = swap;
		this.pendingQueue.unlinkAll((byte) 16);
	}

	void setMousePosition(int x, int y)
	{
		this.mouseX = 1751425965 * x;
		this.mouseY = y * 505731225;
		if (this.enqueueEvents)
		{
			this.enqueueEvent(-1, x, y, 0, 2025575313);
		}
	}

	@Override
	public int getPrevX(int index)
	{
		return 1919131811 * this.prevMouseX;
	}

	@Override
	public synchronized void mouseEntered(MouseEvent e)
	{
		this.updateMousePosition(e.getX(), e.getY(), -537767111);
	}

	@Override
	public synchronized void mouseExited(MouseEvent e)
	{
		this.updateMousePosition(e.getX(), e.getY(), -828643843);
	}

	// a meta-modified left click counts as a right click
	int buttonMaskOf(MouseEvent e, int salt)
	{
		// Button 3 maps to 4 (right), and any button other than 1, 2 or 3 maps to 0. A mask of 0
		// queues nothing and changes no held bits.
		return e.getButton() == 1 ? (e.isMetaDown() ? 4 : 1)
				: (e.getButton() == 2 ? 2 : (e.getButton() == 3 ? RIGHT_BUTTON_MASK : 0));
	}

	@Override
	public int getPrevY(int index)
	{
		return -987605113 * this.prevMouseY;
	}

	@Override
	public int getPrevXAlt()
	{
		return 1919131811 * this.prevMouseX;
	}

	@Override
	public boolean isRightDown()
	{
		if ((1991802953 * this.buttonFlags & (MouseHandler.RIGHT_BUTTON_MASK)) != 0)
		{
			return true;
		}
		return false;
	}

	void attach(Component c)
	{
		// Detaching first means the handler is never registered on two components at once.
		this.detach(2141773425);
		this.component = c;
		this.component.addMouseListener(this);
		this.component.addMouseMotionListener(this);
		this.component.addMouseWheelListener(this);
	}

	@Override
	public synchronized void mouseWheelMoved(MouseWheelEvent e)
	{
		int x = e.getX();
		int y = e.getY();
		int wheelRotation = e.getWheelRotation();
		this.enqueueEvent(6, x, y, wheelRotation, 2001001923);
		// Consuming marks the wheel event as handled once it is queued.
		e.consume();
	}

	@Override
	public boolean isLeftHeld()
	{
		if ((buttonFlags * 1991802953 & LEFT_BUTTON_MASK) != 0)
		{
			return true;
		}
		return false;
	}

	@Override
	public synchronized void mouseClicked(MouseEvent e)
	{
		if (e.isPopupTrigger())
		{
			e.consume();
		}
	}

	@Override
	public boolean isLeftStateSet()
	{
		if ((buttonFlags * 1991802953 & LEFT_BUTTON_MASK) != 0)
		{
			return true;
		}
		return false;
	}

	@Override
	public synchronized void mouseReleased(MouseEvent e)
	{
		int buttonMask = this.buttonMaskOf(e, 1884436144);
		// If the reported button is not currently held, every held button is treated as released.
		// For example, left pressed plainly (held = 1) then released with meta down maps to 4.
		// That is not held, so the mask becomes 1 and a left release (type 3) is still queued.
		if ((2125027223 * this.heldButtons & buttonMask) == 0)
		{
			buttonMask = 2125027223 * this.heldButtons;
		}
		// Separate ifs, not else-if: the fallback mask can hold several buttons, and each gets its
		// own release event.
		if ((buttonMask & 1) != 0)
		{
			this.enqueueEvent(3, e.getX(), e.getY(), e.getClickCount(), -919829414);
		}
		if ((buttonMask & 4) != 0)
		{
			this.enqueueEvent(5, e.getX(), e.getY(), e.getClickCount(), 282543948);
		}
		if ((buttonMask & 2) != 0)
		{
			this.enqueueEvent(4, e.getX(), e.getY(), e.getClickCount(), -822701557);
		}
		// Clears only the released bits, leaving other held buttons set.
		this.heldButtons = -811689945 * (this.heldButtons * 2125027223 & ~buttonMask);
		if (e.isPopupTrigger())
		{
			e.consume();
		}
	}

	@Override
	public boolean isRightHeld()
	{
		if ((1991802953 * buttonFlags & RIGHT_BUTTON_MASK) != 0)
		{
			return true;
		}
		return false;
	}

	@Override
	public int getPrevYAlt()
	{
		return -987605113 * prevMouseY;
	}

	@Override
	public int getPrevXSecond()
	{
		return prevMouseX * 1919131811;
	}

	@Override
	public int getPrevXThird()
	{
		return 1919131811 * prevMouseX;
	}

	@Override
	public int getPrevXFourth()
	{
		return prevMouseX * 1919131811;
	}

	@Override
	public boolean isLeftPressed()
	{
		if ((buttonFlags * 1991802953 & LEFT_BUTTON_MASK) != 0)
		{
			return true;
		}
		return false;
	}

	@Override
	public int getPrevYSecond()
	{
		return -987605113 * prevMouseY;
	}

	void attachWithFlag(Component c, int salt)
	{
		this.detach(1950556414);
		this.component = c;
		this.component.addMouseListener(this);
		this.component.addMouseMotionListener(this);
		this.component.addMouseWheelListener(this);
	}

	@Override
	public InputEvent peekNextEvent()
	{
		return (InputEvent) activeQueue.pollLastNode((byte) 8);
	}

	@Override
	public synchronized void mouseMoved(MouseEvent e)
	{
		this.updateMousePosition(e.getX(), e.getY(), -1144820965);
	}

	@Override
	public void close()
	{
		detach(2046000794);
	}

	void setMousePositionQuiet(int x, int y)
	{
		this.mouseX = 1751425965 * x;
		this.mouseY = y * 505731225;
		if (this.enqueueEvents)
		{
			this.enqueueEvent(-1, x, y, 0, -750316493);
		}
	}

	void attachComponent(Component c)
	{
		this.detach(1789740803);
		this.component = c;
		this.component.addMouseListener(this);
		this.component.addMouseMotionListener(this);
		this.component.addMouseWheelListener(this);
	}

	void setMousePositionSilent(int x, int y)
	{
		this.mouseX = 1751425965 * x;
		this.mouseY = y * 505731225;
		if (this.enqueueEvents)
		{
			this.enqueueEvent(-1, x, y, 0, -2146081401);
		}
	}

	/**
	 * The component is attached before enqueueEvents is set. Moves reported in between are not
	 * queued, because the flag is still false.
	 */
	MouseHandler(Component component, boolean enqueueEvents)
	{
		this.attachWithFlag(component, -860042266);
		this.enqueueEvents = enqueueEvents;
	}

	@Override
	public boolean isLeftActive()
	{
		if ((buttonFlags * 1991802953 & LEFT_BUTTON_MASK) != 0)
		{
			return true;
		}
		return false;
	}

	@Override
	public void releaseListeners(int salt)
	{
		this.detach(1728887962);
	}

	@Override
	public synchronized void flipBuffersSync()
	{
		this.prevMouseX = -441014121 * this.mouseX;
		this.prevMouseY = 1048936271 * this.mouseY;
		this.buttonFlags = 1377097951 * this.heldButtons;
		NodeList e = this.activeQueue;
		this.activeQueue = this.pendingQueue;
		this.pendingQueue = e;
		this.pendingQueue.unlinkAll((byte) 16);
	}

	@Override
	public boolean isMiddleActive()
	{
		if ((1991802953 * buttonFlags & MouseHandler.MIDDLE_BUTTON_MASK) != 0)
		{
			return true;
		}
		return false;
	}

	@Override
	public boolean isMiddleStateSet()
	{
		if ((1991802953 * buttonFlags & MouseHandler.MIDDLE_BUTTON_MASK) != 0)
		{
			return true;
		}
		return false;
	}

	@Override
	public synchronized void mousePressed(MouseEvent e)
	{
		int buttonMask = this.buttonMaskOf(e, 1884436144);
		// Exact comparisons suit here because buttonMaskOf returns a single bit or 0.
		if (1 == buttonMask)
		{
			this.enqueueEvent(0, e.getX(), e.getY(), e.getClickCount(), 1306998917);
		}
		else if (RIGHT_BUTTON_MASK == buttonMask)
		{
			this.enqueueEvent(2, e.getX(), e.getY(), e.getClickCount(), 836888170);
		}
		else if (MIDDLE_BUTTON_MASK == buttonMask)
		{
			this.enqueueEvent(1, e.getX(), e.getY(), e.getClickCount(), -1028620122);
		}
		// OR-ing keeps buttons already held. Repeated presses of one button leave the mask
		// unchanged.
		this.heldButtons = -811689945 * (this.heldButtons * 2125027223 | buttonMask);
		if (e.isPopupTrigger())
		{
			e.consume();
		}
	}

	@Override
	public boolean isMiddleHeld()
	{
		if ((1991802953 * buttonFlags & MouseHandler.MIDDLE_BUTTON_MASK) != 0)
		{
			return true;
		}
		return false;
	}

	int buttonMaskOfEvent(MouseEvent e)
	{
		// Same mapping as buttonMaskOf, including meta-left as right.
		return e.getButton() == 1 ? (e.isMetaDown() ? 4 : 1)
				: (e.getButton() == 2 ? 2 : (e.getButton() == 3 ? 4 : 0));
	}

	int buttonMaskFromEvent(MouseEvent e)
	{
		return e.getButton() == 1 ? (e.isMetaDown() ? 4 : 1)
				: (e.getButton() == 2 ? 2 : (e.getButton() == 3 ? 4 : 0));
	}

	int buttonMaskForEvent(MouseEvent e)
	{
		return e.getButton() == 1 ? (e.isMetaDown() ? 4 : 1)
				: (e.getButton() == 2 ? 2 : (e.getButton() == 3 ? 4 : 0));
	}

	int buttonMaskOfClick(MouseEvent e)
	{
		return e.getButton() == 1 ? (e.isMetaDown() ? 4 : 1)
				: (e.getButton() == 2 ? 2 : (e.getButton() == 3 ? 4 : 0));
	}
}
