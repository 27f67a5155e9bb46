/*
 * Draws two 16x16 image slots over a white background, with "Paused" or a running frame number
 * beneath them. init fills both slots, marks them active and sets the midlet's frame interval, and
 * setState and releaseResource later change single slots. Any key press clears paused.
 */
package game;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class GameCanvas extends Canvas
{
	public GameMidlet midlet;
	public boolean paused;
	public int[] states = new int[2];
	public Image[] resources = new Image[2];
	public int frame;

	public GameCanvas(GameMidlet midlet)
	{
		this.midlet = midlet;
	}

	public void init()
	{
		for (int i = 0; i < 2; i++)
		{
			resources[i] = Image.createImage(16, 16);
			states[i] = 1;
		}
		midlet.frameInterval = 50;
		midlet.initPending = 0;
	}

	public void setState(int slot, int value)
	{
		states[slot] = value;
	}

	public void releaseResource(int slot)
	{
		resources[slot] = null;
	}

	protected void paint(Graphics g)
	{
		g.setColor(0xFFFFFF);
		g.fillRect(0, 0, getWidth(), getHeight());
		for (int i = 0; i < 2; i++)
		{
			// A slot is drawn only while its state is nonzero and its image is present, at x = i *
			// 20 (slot 0 at 0, slot 1 at 20).
			if (states[i] != 0 && resources[i] != null) g.drawImage(resources[i], i * 20, 0, 0);
		}
		g.setColor(0);
		// The increment sits inside the ternary, so frame only counts paints made while not
		// paused.
		g.drawString(paused ? "Paused" : "Frame " + ++frame, 0, 20, 0);
	}

	protected void keyPressed(int key)
	{
		paused = false;
	}
}
