/*
 * Runs a screen where pictures are unlocked with points, on a 240x320 canvas. a(Gauge) reads
 * picture prices from the bundled /p.pmc resource and progress (an int a_16, the points balance
 * and one unlocked flag per picture) from the bytes given by a("PictureMachine"); destroyApp
 * writes the same fields back in the same order. commandAction turns commands into a state code in
 * state (12, 13 or 14), and a() then builds the matching screen data and shows it. The two Graphics
 * methods paint a red-to-black loading bar and a vertically centred list of labels and values.
 */
import com.bsg.bsmenu2midp2.sony.b;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Gauge;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

public class PictureMachine extends com.bsg.bsmenu2midp2.sony.a {
	/**
	 * Assigned in a(Gauge) from a_4; later methods read prices, unlock flags and the selected
	 * index through it.
	 */
	private a pictureState;
	private Command
		useCommand = new Command("", Command.SCREEN, 0),
		backCommand = new Command("", Command.SCREEN, 0),
		buyCommand = new Command("", Command.SCREEN, 0),
		cancelCommand = new Command("", Command.SCREEN, 0),
		okCommand = new Command("", Command.SCREEN, 0);
	/**
	 * Loaded from and saved with the progress bytes, raised in commandAction by a_4.score and
	 * lowered by purchases.
	 */
	private int points;
	
	public PictureMachine() {
		super(new a(), true, true, new int[] { 0xFFFFFF, 0 });
		b_2 = 1;
		q = 0xFFFF00;
	}
	
	public final void a(Gauge gauge) {
		pictureState = (a) a_4;
		
		try {
			// Loading runs only while icons is still null, so a repeat call keeps what is in
			// memory; any exception ends loading and leaves the values read so far.
			if (pictureState.icons == null) {
				// Picture prices from the bundled resource
				DataInputStream dis = new DataInputStream(getClass().getResourceAsStream("/p.pmc"));
				// Resource layout is one signed count byte, then that many int prices, each also
				// given a formatted label in priceLabels.
				pictureState.count = dis.readByte();
				pictureState.icons = new Image[pictureState.count];
				pictureState.pictures = new Image[pictureState.count];
				pictureState.prices = new int[pictureState.count];
				pictureState.priceLabels = new String[pictureState.count];
				pictureState.unlocked = new boolean[pictureState.count];
				int i;
				for (i = 0; i < pictureState.count; i ++) {
					pictureState.prices[i] = dis.readInt();
					pictureState.priceLabels[i] = pictureState.a_9(pictureState.prices[i]);
				}
				dis.close();
				
				// Saved progress: points and unlocked pictures
				dis = new DataInputStream(new ByteArrayInputStream(a("PictureMachine")));
				// Must mirror destroyApp: int a_16, int points, then one boolean per picture.
				pictureState.a_16 = dis.readInt();
				points = dis.readInt();
				for (i = 0; i < pictureState.unlocked.length; i ++) {
					pictureState.unlocked[i] = dis.readBoolean();
				}
				dis.close();
			}
		} catch (Exception e) {}
		// mins becomes 2 only when a record store named "s" already exists, since opening with
		// create set to false throws otherwise.
		int mins = 1;
		try {
			RecordStore rs = RecordStore.openRecordStore("s", false);
			rs.closeRecordStore();
			mins = 2;
		} catch (Exception e) {}
		menu = a(menu, a_4.texts[37], mins);
	}
	
	public final void destroyApp(boolean unconditional) {
		try {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			DataOutputStream dos = new DataOutputStream(baos);
			dos.writeInt(pictureState.a_16);
			dos.writeInt(points);
			for (int i = 0; i < pictureState.count; i ++) {
				dos.writeBoolean(pictureState.unlocked[i]);
			}
			a("PictureMachine", baos.toByteArray());
			dos.close();
		} catch (Exception e) {}
		super.destroyApp(unconditional);
	}
	
	public final void commandAction(Command c, Displayable d) {
		// && binds tighter than ||, so selectCommand leads here only when the selected entry of
		// the shown list (index [2][0] into the String[] at [1]) equals texts[37], while cancel
		// always does.
		if (
			c == selectCommand
			&& ((String []) ((b) d).screen[1])[((int[]) ((b) d).screen[2])[0]].equals(a_4.texts[37])
			|| c == cancelCommand
		) {
			state = 12;
			a_4.c_2 = false;
		} else if (c == okCommand) {
			state = 12;
			pictureState.hideNotify();
		} else if (c == useCommand) {
			// An unlocked picture goes straight to state 14; a locked one goes to the offer in
			// state 13.
			if (pictureState.unlocked[pictureState.selected]) {
				state = 14;
			} else {
				state = 13;
			}
			pictureState.hideNotify();
		} else if (c == backCommand) {
			state = 1;
			pictureState.hideNotify();
		} else if (c == buyCommand) {
			// Buy is offered only when points reach the price (see a()), so this path cannot make
			// the balance negative.
			points -= pictureState.prices[pictureState.selected];
			pictureState.unlocked[pictureState.selected] = true;
			state = 14;
			a_4.c_2 = false;
		} else if (c == a_4.endCommand) {
			// Adds a_4.score before the parent handles the same command.
			points += a_4.score;
			super.commandAction(c, d);
		} else {
			super.commandAction(c, d);
		}
	}
	
	public final void a() {
		if (state == 12) {
			String msg = a_4.a(a_4.texts[35], a_4.texts[0], pictureState.a_9(points));
			int w = a_4.a(msg);
			// Centres the text on the 240-pixel width, e.g. w 200 gives x 20; wider text pins to 0
			// and sets flag -1.
			int x = (240 - w) / 2;
			int f = 0;
			if (x < 0) {
				x = 0;
				f = -1;
			}
			pictureState.loadIcons();
			pictureState.mode = a.LIST;
			pictureState.screen = new Object[] {
				b_5, msg, new int[] {0, w, x, f}, new Object[][] {
					a(a_6[38], useCommand), b(a_6[0], backCommand)
				}
			};
			a_4.type = 2;
			a_4.repaint();
			a_4.showNotify();
		} else if (state == 13) {
			String msg = a_4.a(a_4.texts[35], a_4.texts[0], pictureState.a_9(points));
			int w = a_4.a(msg);
			int x = (240 - w) / 2;
			int f = 0;
			if (x < 0) {
				x = 0;
				f = -1;
			}
			String tmp;
			// Affordability picks both the message and whether Buy appears beside Cancel.
			if (points >= pictureState.prices[pictureState.selected]) {
				tmp = a_4.texts[38];
			} else {
				tmp = a_4.texts[39];
			}
			String text = a_4.a(a_4.a(tmp, a_4.texts[0], pictureState.a_9(pictureState.prices[pictureState.selected])), 235);
			a_4.type = 10;
			Object [][] actions;
			if (points >= pictureState.prices[pictureState.selected]) {
				actions = new Object[][] {a(a_6[41], buyCommand), b(a_6[0], cancelCommand)};
			} else {
				actions = new Object[][] {b(a_6[0], cancelCommand)};
			}
			a_4.screen = new Object[] {b_5, msg, text, actions, new int[] {0, a_4.b(text), 0, w, x, f}};
			a_4.showNotify();
		} else if (state == 14) {
			pictureState.loadPicture();
			pictureState.mode = a.PICTURE;
			a_4.type = 2;
			a_4.screen = new Object[] {null, null, null, new Object[][] {b(a_6[0], okCommand)}};
			a_4.repaint();
			a_4.showNotify();
		} else {
			super.a();
		}
	}
	
	public final void a(Graphics g, int progress) {
		g.setColor(0);
		g.fillRect(0, 0, 240, 320);
		int progressBarWidth = 235;
		// Fixed-point scale by 256: progress 50 gives 12800/100 = 128, and 235*128>>8 = 117
		// pixels.
		progressBarWidth = (progressBarWidth * ((progress << 8) / 100)) >> 8;
		int r1 = 0xFF;
		int g1 = 0;
		int b1 = 0;
		int r2 = 0;
		int g2 = 0;
		int b2 = 0;
		int r, gr, bl;
		for (int i = 0; i < progressBarWidth; i ++) {
			// p runs from 0 up to 255 across the 235 width, blending r1 toward r2; at i 117 p is
			// 127 and red is 255*129>>8 = 128, so the bar fades from red to black.
			int p = (i << 8) / 235;
			r = ((((r2 * p) >> 8) + (r1 * (0x100 - p))) >> 8);
			gr = ((((g2 * p) >> 8) + (g1 * (0x100 - p))) >> 8);
			bl = ((((b2 * p) >> 8) + (b1 * (0x100 - p))) >> 8);
			g.setColor(r, gr, bl);
			g.drawLine(2 + i, 144, 2 + i, 176);
		}
	}
	
	public final void a(Graphics g) {
		g.setColor(g_2);
		g.fillRect(0, 0, 240, 320);
		if (a_4.screen[0] != null) {
			// Anchor 3 is HCENTER|VCENTER, centring the image on the 240x320 screen.
			g.drawImage((Image) a_4.screen[0], 120, 160, 3);
		}
		a_4.a(g, (String) a_4.screen[1], font, a_4.n + ((int []) a_4.screen[2])[2] + ((int []) a_4.screen[2])[0], a_4.o, 20);
		// Centres rows vertically, e.g. 3 rows of height 20 with gap 10 take 80 pixels, so drawing
		// starts 120 below a_4.o.
		int y = a_4.o + (320 - a_15 * a_9.length - gap * (a_9.length - 1)) / 2;
		for (int i = 0; i < a_9.length; i++) {
			// The selected row blinks while the screen is not scrolled
			if (!(i != selectedRow || a_4.n != 0 || a_4.o != 0 || blink == 1)) {
				// A hidden row still advances y so the other rows keep their places.
				y += a_15 + gap;
				continue;
			}
			a_4.a(g, c_2[i], font, a_4.n + 60, y, 17);
			a_4.a(g, ((a) a_4).a_9(a_9[i]), font, a_4.n + 240 - 60, y, 17);
			y += a_15 + gap;
		}
		if (a_4.n == 0 && a_4.o == 0) {
			// Toggling blink on each unscrolled paint alternates the selected row between shown and
			// hidden.
			blink ^= 1;
		}
	}
}
