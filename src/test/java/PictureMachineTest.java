/*
 * Runs PictureMachine in MicroEmulator headless and drives it by key presses as a user does:
 * -6 / -7 the left / right soft keys, -5 fire, -2 down, -4 right.
 */
import static org.junit.Assert.*;

import java.io.File;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

import javax.microedition.lcdui.Image;

public class PictureMachineTest {
	static final File HOME = new File("target/home").getAbsoluteFile();
	PictureMachine m;

	/**
	 * listFiles gives null for a plain file or a missing path, which ends the recursion.
	 */
	static void delete(File f) {
		File[] l = f.listFiles();
		for (int j = 0; l != null && j < l.length; j ++) delete(l[j]);
		f.delete();
	}

	@Before public void clean() {
		// Set before any start, so the file record stores land in the directory that is wiped
		// next.
		System.setProperty("user.home", HOME.getPath());
		delete(HOME);
	}

	void start() throws Exception {
		// Remembered so that a second start in one test waits for a new instance, not the old one
		// still registered.
		Object old = MIDletBridge.getCurrentMIDlet();
		m = null;
		new Thread(() -> Headless.main(new String[] {"--rms", "file", "--appclassloader", "system", "--device", "org/microemu/device/large/device.xml", "PictureMachine"})).start();
		// At most 100 polls of 100 ms; state 1 is set by the loading thread, so tests begin at the
		// main menu.
		for (int t = 0; t < 100 && (m == null || m.state != 1); t ++) {
			Thread.sleep(100);
			Object c = MIDletBridge.getCurrentMIDlet();
			m = c != old && c instanceof PictureMachine ? (PictureMachine) c : null;
		}
	}

	void keys(int... k) throws Exception {
		DisplayAccess d = MIDletBridge.getMIDletAccess(m).getDisplayAccess();
		for (int c : k) d.keyPressed(c);
		CountDownLatch done = new CountDownLatch(1);
		// callSerially runs after the queued key events, so the latch opening means they were
		// handled; the wait is capped at 2 seconds.
		d.getDisplay().callSerially(done::countDown);
		done.await(2, TimeUnit.SECONDS);
	}

	String title() {
		return (String) m.a_4.screen[1];
	}

	/** Plays the game stand-in: Play, n times fire, end, then back to the menu. */
	void earn(int n) throws Exception {
		keys(-5);
		for (int j = 0; j < n; j ++) keys(-5);
		// The right soft key fires endCommand, giving state 3; the second press fires menuCommand,
		// back to state 1.
		keys(-7);
		assertEquals(3, m.state);
		assertArrayEquals(new int[] {n}, m.a_9);
		keys(-7);
	}

	@Test public void startShowsLoadingBarThenMenu() throws Exception {
		start();
		assertEquals(Arrays.asList("Play", "Picture Machine", "Exit"), Arrays.asList(m.menu));
		Image i = Image.createImage(240, 320);
		int[] px = new int[1];
		// At progress 50 the pixel at x 2 must be red and the one at x 200 black.
		m.a(i.getGraphics(), 50);
		i.getRGB(px, 0, 1, 2, 150, 1, 1);
		assertEquals(0xFF0000, px[0] & 0xFFFFFF);
		i.getRGB(px, 0, 1, 200, 150, 1, 1);
		assertEquals(0, px[0] & 0xFFFFFF);
		m.a("s", new byte[1]);
		start();
		assertEquals("Picture Machine", m.menu[2]);
	}

	@Test public void pictureListOffersOnlyWhatPointsReach() throws Exception {
		start();
		keys(-2, -5);
		assertEquals(12, m.state);
		assertEquals("Points: 0", title());
		keys(-4, -6);
		assertEquals(13, m.state);
		Object[] d = m.a_4.screen;
		assertEquals("You need 25 points for this picture.", ((String) d[2]).replace('\n', ' '));
		assertEquals(1, ((Object[][]) d[3]).length);
		keys(-7);
		assertEquals(12, m.state);
		keys(-7);
		assertEquals(1, m.a_4.type);
	}

	@Test public void pointsEarnedBuyAPicture() throws Exception {
		start();
		earn(10);
		keys(-2, -5, -6);
		assertEquals("Points: 10", title());
		assertEquals(2, ((Object[][]) m.a_4.screen[3]).length);
		keys(-6);
		assertEquals(14, m.state);
		assertTrue(((a) m.a_4).unlocked[0]);
		keys(-7);
		assertEquals("Points: 0", title());
		keys(-6);
		assertEquals(14, m.state);
	}

	@Test public void exitKeepsProgress() throws Exception {
		start();
		earn(12);
		keys(-2, -5, -6, -6, -7, -7, -2, -2, -5);
		assertNotSame(m, MIDletBridge.getCurrentMIDlet());
		start();
		keys(-2, -5);
		assertEquals("Points: 2", title());
		assertTrue(((a) m.a_4).unlocked[0]);
		assertFalse(((a) m.a_4).unlocked[1]);
	}
}
