/*
 * Forwards each paint and update call, from the overrides or the extra public methods, to the
 * component given at construction, which then draws with this canvas's graphics.
 */
import java.awt.Canvas;
import java.awt.Component;
import java.awt.Graphics;

public final class DelegateCanvas extends Canvas
{

	public final void updateDelegate(Graphics g)
	{
		component.update(g);
	}

	@Override
	public final void update(Graphics g)
	{
		component.update(g);
	}

	@Override
	public final void paint(Graphics g)
	{
		component.paint(g);
	}
	Component component;

	DelegateCanvas(Component component)
	{
		this.component = component;
	}

	public final void paintDelegate(Graphics g)
	{
		component.paint(g);
	}

	public final void paintAgain(Graphics g)
	{
		component.paint(g);
	}
}
