/*
 * Runs a game as a MIDlet: the constructor builds and initialises the canvas, startApp shows it
 * and starts a render thread, and run repaints it at a paced rate until appState becomes 0.
 * appState moves from 1 (created) to 2 (started) to 0 (stopping).
 */
package game;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class GameMidlet extends MIDlet implements Runnable
{
	private Thread renderThread;
	public volatile byte appState;
	public Display display;
	public GameCanvas canvas;
	public byte initPending;
	public long frameTime;
	public long frameInterval;
	public long frameStart;

	public GameMidlet()
	{
		renderThread = new Thread(this);
		appState = 1;
		display = Display.getDisplay(this);
		if (this.appState == 1) {
			this.canvas = new GameCanvas(this);
			this.initPending = 1;
			canvas.init();
			// busy-wait until the canvas clears the flag
			while (this.initPending != 0) {}
		}
	}

	public void startApp()
	{
		// The guard means only the first startApp starts the thread, since a Thread cannot be
		// started twice.
		if (appState == 1) {
			display.setCurrent(canvas);
			renderThread.start();
			appState = 2;
		}
	}

	public void pauseApp()
	{
		canvas.paused = true;
	}

	public void destroyApp(boolean unconditional)
	{
		canvas.setState(0, 0);
		canvas.setState(1, 0);
		canvas.releaseResource(0);
		canvas.releaseResource(1);
		appState = 0;
	}

	public void run()
	{
		while (appState != 0)
		{
			try
			{
				if (canvas.isShown())
				{
					initPending = 1;
					frameStart = System.currentTimeMillis();
					canvas.repaint();
					canvas.serviceRepaints();
					frameTime = System.currentTimeMillis() - frameStart;
					// With frameInterval 50 and a 20 ms frame, the thread waits 30 ms; a zero
					// interval never waits and only yields.
					if (frameTime < frameInterval)
					{
						synchronized(this)
						{
							wait(frameInterval - frameTime);
						}
						frameTime = System.currentTimeMillis() - frameStart;
					} else Thread.yield();
				} else
				{
					canvas.paused = true;
					Thread.yield();
				}
			}
			catch (InterruptedException ie) {}
		}
		// Reached once appState is 0, after which cleanup runs and the MIDlet reports itself
		// destroyed.
		destroyApp(false);
		notifyDestroyed();
	}

}
