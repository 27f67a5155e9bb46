/*
 * Launches GameMidlet in a headless emulator and drives its lifecycle through the host access. It
 * checks that a key press makes frames advance, and that after pause and start the frame start
 * time moves while painted frames stall. A second key press resumes painting, and destroy empties
 * both slots and stops painting.
 */
package game;

import static org.junit.Assert.*;

import java.util.function.BooleanSupplier;
import javax.microedition.lcdui.Canvas;
import org.junit.Test;
import org.microemu.MIDletAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

public class GameMidletTest
{
	/**
	 * Polls every 10 ms and returns false once the deadline passes. The condition is checked
	 * before the deadline, so one already true returns true at once.
	 */
	static boolean within(long ms, BooleanSupplier done) throws Exception
	{
		for (long end = System.currentTimeMillis() + ms; !done.getAsBoolean(); Thread.sleep(10))
		{
			if (System.currentTimeMillis() > end) return false;
		}
		return true;
	}

	@Test(timeout = 60000)
	public void walksStartPlayPauseResumeExit() throws Exception
	{
		Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system", "game.GameMidlet"});
		GameMidlet midlet = (GameMidlet) MIDletBridge.getCurrentMIDlet();
		MIDletAccess host = MIDletBridge.getMIDletAccess(midlet);
		GameCanvas canvas = midlet.canvas;
		assertEquals(2, midlet.appState);
		assertTrue(within(5000, canvas::isShown));
		host.getDisplayAccess().keyPressed(Canvas.KEY_NUM5);
		int f = canvas.frame;
		assertTrue(within(5000, () -> canvas.frame > f + 2));

		host.pauseApp();
		host.startApp();
		long t = midlet.frameStart;
		assertTrue(within(5000, () -> midlet.frameStart > t + 100));
		int p = canvas.frame;
		// Expects no new frame for 500 ms, because paint only increments frame while not paused.
		assertFalse(within(500, () -> canvas.frame > p));

		host.getDisplayAccess().keyPressed(Canvas.KEY_NUM5);
		assertTrue(within(5000, () -> canvas.frame > p + 2));

		host.destroyApp(true);
		assertEquals(0, canvas.states[0] + canvas.states[1]);
		assertNull(canvas.resources[0]);
		assertNull(canvas.resources[1]);
		int d = canvas.frame;
		// Allows at most one further painted frame after destroy.
		assertFalse(within(500, () -> canvas.frame > d + 1));
	}
}
