/**
 * Base for a screen holding the HardwareRenderer given at construction; subclasses must implement
 * the abstract lifecycle, frame, mouse-down, layout, save and timeout hooks, and the other
 * callbacks default to doing nothing.
 */
public abstract class ScreenState
{

	protected HardwareRenderer context;

	ScreenState(HardwareRenderer context)
	{
		this.context = context;
	}

	abstract void onStart();
	abstract void onStop();
	void onResize(int width) {}
	void onShow() {}
	void onHide() {}
	void onPause() {}
	void onResume() {}
	void onIdle() {}
	abstract void onTick();
	abstract void onUpdate();
	abstract void onRender();
	abstract void onDraw();
	void onKeyPress(int key) {}
	abstract void onMouseDown();
	void onMouseUp() {}
	void onMouseMove() {}
	void onFocusGained() {}
	void onFocusLost() {}
	abstract void onLayout();
	void onScroll() {}
	void onDispose() {}
	void onReload() {}
	abstract void onSave();
	void onClose() {}
	abstract void onTimeout();

}
