/*
 * The framework's full-screen 240x320 canvas. type picks what paint draws from the screen data:
 * 0 the loading bar, 1 the menu, 2 a custom screen, 3 the game stand-in, 10 a dialog. Each screen's
 * soft keys (screen[3]) stand at the bottom corners and fire their commands to the MIDlet, which
 * then shows the next screen with a(). While shown, a timer scrolls a title wider than the screen
 * and repaints, which also makes the result row blink.
 */
package com.bsg.bsmenu2midp2.sony;

import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class b extends Canvas {
	public int type, n, o, score, mode;
	public Object[] screen;
	/** True while the framework takes the arrow keys, false while the subclass's screen does. */
	public boolean c_2;
	public Command endCommand = new Command("", Command.SCREEN, 0);
	public String[] texts;
	protected a midlet;
	private Timer timer;
	
	public b() {
		setFullScreenMode(true);
	}
	
	/** The title's int[] of a type 2 or 10 screen, or null. */
	private int[] t() {
		Object[] d = screen;
		return (type == 2 || type == 10) && d[1] != null ? (int[]) d[type == 10 ? 4 : 2] : null;
	}
	
	protected void paint(Graphics gr) {
		if (type == 0) {
			midlet.a(gr, midlet.gauge.getValue());
			return;
		}
		Object[] d = screen;
		Font f = midlet.font;
		if (type == 2 && mode == 0) {
			midlet.a(gr);
		} else {
			gr.setColor(midlet.g_2);
			gr.fillRect(0, 0, 240, 320);
			if (d[0] != null) {
				gr.drawImage((Image) d[0], 120, 160, 3);
			}
			if (type == 2) {
				c(gr);
			}
		}
		if (type == 1) {
			String[] e = (String[]) d[1];
			int h = midlet.a_15 + midlet.gap, y = o + (320 - e.length * h) / 2;
			gr.setFont(f);
			for (int j = 0; j < e.length; j ++, y += h) {
				gr.setColor(j == ((int[]) d[2])[0] ? midlet.q : midlet.textColour);
				gr.drawString(e[j], n + 120, y, 17);
			}
		} else if (type == 3) {
			a(gr, texts[3] + " " + score, f, n + 120, o + 160, 17);
		}
		int[] t = t();
		if (t != null && (type == 10 || mode != 0)) {
			int k = type == 10 ? 2 : 0;
			a(gr, (String) d[1], f, n + t[k + 2] + t[k], o, 20);
			if (type == 10) {
				a(gr, (String) d[2], f, n + 120, o + 2 * midlet.a_15 - t[0], 17);
			}
		}
		Object[][] e = (Object[][]) d[3];
		for (int j = 0; j < e.length; j ++) {
			int s = ((Integer) e[j][2]).intValue();
			a(gr, (String) e[j][0], f, s == (Graphics.BOTTOM | Graphics.LEFT) ? 2 : 238, 318, s);
		}
	}
	
	/** Paints the subclass's mode of a type 2 screen, beneath its title and soft keys. */
	protected void c(Graphics gr) {}
	
	protected void keyPressed(int key) {
		Object[] d = screen;
		int s = key == -6 ? Graphics.BOTTOM | Graphics.LEFT : key == -7 ? Graphics.BOTTOM | Graphics.RIGHT : 0;
		if (s != 0 && d != null) {
			Object[][] e = (Object[][]) d[3];
			for (int j = 0; j < e.length; j ++) {
				if (((Integer) e[j][2]).intValue() == s) {
					fire((Command) e[j][1]);
					return;
				}
			}
		}
		int m = getGameAction(key);
		if (type == 1 && c_2) {
			int[] sel = (int[]) d[2];
			int l = ((String[]) d[1]).length;
			if (m == FIRE) {
				fire(midlet.selectCommand);
				return;
			}
			sel[0] = (sel[0] + l + (m == UP ? -1 : m == DOWN ? 1 : 0)) % l;
		} else if (type == 3 && m == FIRE) {
			score ++;
		}
		repaint();
	}
	
	private void fire(Command c) {
		midlet.commandAction(c, this);
		midlet.a();
	}
	
	public void showNotify() {
		if (timer == null) {
			timer = new Timer();
			timer.schedule(new TimerTask() {
				public void run() {
					try {
						int[] t = t();
						int k = type == 10 ? 2 : 0;
						if (t != null && t[k + 3] == -1 && (t[k] -= 4) + t[k + 1] < 0) {
							t[k] = 240;
						}
					} catch (Exception e) {}
					repaint();
				}
			}, 250, 250);
		}
	}
	
	public void hideNotify() {
		if (timer != null) {
			timer.cancel();
		}
		timer = null;
	}
	
	public String a(String tpl, String token, String value) {
		int p = tpl.indexOf(token);
		return p < 0 ? tpl : tpl.substring(0, p) + value + tpl.substring(p + token.length());
	}
	
	public int a(String s) {
		return midlet.font.stringWidth(s);
	}
	
	/** Breaks s into lines no wider than width at its spaces, joined by '\n'. */
	public String a(String s, int width) {
		String r = "", l = null;
		for (int p; (p = (s += " ").indexOf(' ')) >= 0 && s.trim().length() > 0; s = s.substring(p + 1)) {
			String w = s.substring(0, p);
			if (l == null) {
				l = w;
			} else if (a(l + " " + w) > width) {
				r += l + "\n";
				l = w;
			} else {
				l += " " + w;
			}
		}
		return l == null ? r : r + l;
	}
	
	public int b(String s) {
		int c = 1;
		for (int p = 0; (p = s.indexOf('\n', p) + 1) > 0; c ++);
		return c * midlet.a_15;
	}
	
	public void a(Graphics gr, String s, Font f, int x, int y, int anchor) {
		gr.setColor(midlet.textColour);
		gr.setFont(f);
		for (int p; (p = s.indexOf('\n')) >= 0; s = s.substring(p + 1), y += f.getHeight()) {
			gr.drawString(s.substring(0, p), x, y, anchor);
		}
		gr.drawString(s, x, y, anchor);
	}
}
