/*
 * The framework's MIDlet. startApp shows the canvas on its loading screen, loads the texts and
 * calls a(Gauge) in a thread of its own; then state is 1 and a() shows the main menu. States: 1 the
 * main menu, 2 the game, 3 its result, painted by a(Graphics). After every command the canvas
 * calls a(), which builds the screen data of the state.
 */
package com.bsg.bsmenu2midp2.sony;

import java.io.InputStreamReader;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Gauge;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;

public abstract class a extends MIDlet implements CommandListener {
	public b a_4;
	public int state, b_2, q, g_2, textColour, a_15, gap = 4, selectedRow, blink;
	public int[] a_9;
	public String[] a_6, menu, c_2;
	public Command selectCommand = new Command("", Command.SCREEN, 0);
	private Command menuCommand = new Command("", Command.SCREEN, 0);
	public Image b_5;
	public Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
	Gauge gauge = new Gauge(null, false, 100, 0);
	
	public a(b canvas, boolean b1, boolean b2, int[] colours) {
		a_4 = canvas;
		canvas.midlet = this;
		textColour = colours[0];
		g_2 = colours[1];
		a_15 = font.getHeight();
	}
	
	public abstract void a(Gauge gauge);
	
	public abstract void a(Graphics g, int progress);
	
	public abstract void a(Graphics g);
	
	protected void startApp() {
		if (a_6 != null) {
			return;
		}
		Display.getDisplay(this).setCurrent(a_4);
		a_4.showNotify();
		new Thread() {
			public void run() {
				a_6 = t("/a.txt");
				a_4.texts = t("/b.txt");
				menu = new String[] {a_4.texts[1], a_4.texts[2]};
				try {
					b_5 = Image.createImage("/bg.png");
				} catch (Exception e) {}
				gauge.setValue(50);
				a(gauge);
				gauge.setValue(100);
				try {
					Thread.sleep(500);
				} catch (Exception e) {}
				state = 1;
				a();
			}
		}.start();
	}
	
	/** The lines of a UTF-8 text resource. */
	private String[] t(String name) {
		String[] r = new String[0];
		try {
			InputStreamReader in = new InputStreamReader(getClass().getResourceAsStream(name), "UTF-8");
			StringBuffer l = new StringBuffer();
			for (int c; (c = in.read()) >= 0; ) {
				if (c == '\n') {
					r = a(r, l.toString(), r.length);
					l.setLength(0);
				} else if (c != '\r') {
					l.append((char) c);
				}
			}
			r = a(r, l.toString(), r.length);
			in.close();
		} catch (Exception e) {}
		return r;
	}
	
	protected void pauseApp() {}
	
	public void destroyApp(boolean unconditional) {
		a_4.hideNotify();
	}
	
	public void commandAction(Command c, Displayable d) {
		if (c == selectCommand) {
			String e = menu[((int[]) a_4.screen[2])[0]];
			if (e.equals(a_4.texts[2])) {
				destroyApp(true);
				notifyDestroyed();
			} else if (e.equals(a_4.texts[1])) {
				state = 2;
			}
		} else if (c == a_4.endCommand) {
			state = 3;
		} else if (c == menuCommand) {
			state = 1;
		}
	}
	
	public void a() {
		if (state == 1) {
			a_4.c_2 = true;
			a_4.type = 1;
			a_4.screen = new Object[] {b_5, menu, new int[] {0}, new Object[][] {a(a_6[1], selectCommand)}};
		} else if (state == 2) {
			// Stand-in for the game that this menu wraps, which is not among these files: fire
			// scores a point into score, the right soft key ends it with endCommand.
			a_4.score = 0;
			a_4.type = 3;
			a_4.screen = new Object[] {b_5, null, null, new Object[][] {b(a_6[2], a_4.endCommand)}};
		} else if (state == 3) {
			c_2 = new String[] {a_4.texts[3]};
			a_9 = new int[] {a_4.score};
			selectedRow = 0;
			String t = a_4.texts[4];
			int w = a_4.a(t);
			a_4.mode = 0;
			a_4.type = 2;
			a_4.screen = new Object[] {b_5, t, new int[] {0, w, (240 - w) / 2, 0}, new Object[][] {b(a_6[0], menuCommand)}};
		}
		a_4.repaint();
		a_4.showNotify();
	}
	
	public byte[] a(String name) throws Exception {
		RecordStore rs = RecordStore.openRecordStore(name, false);
		byte[] r = rs.getRecord(1);
		rs.closeRecordStore();
		return r;
	}
	
	public void a(String name, byte[] data) throws Exception {
		RecordStore rs = RecordStore.openRecordStore(name, true);
		if (rs.getNumRecords() == 0) {
			rs.addRecord(data, 0, data.length);
		} else {
			rs.setRecord(1, data, 0, data.length);
		}
		rs.closeRecordStore();
	}
	
	public String[] a(String[] list, String entry, int index) {
		String[] r = new String[list.length + 1];
		System.arraycopy(list, 0, r, 0, index);
		r[index] = entry;
		System.arraycopy(list, index, r, index + 1, list.length - index);
		return r;
	}
	
	public Object[] a(String label, Command c) {
		return new Object[] {label, c, new Integer(Graphics.BOTTOM | Graphics.LEFT)};
	}
	
	public Object[] b(String label, Command c) {
		return new Object[] {label, c, new Integer(Graphics.BOTTOM | Graphics.RIGHT)};
	}
}
