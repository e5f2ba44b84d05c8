/*
 * The program's canvas. PictureMachine fills the pictures' prices, labels and unlocked flags; in
 * mode c_8 it paints the list images three a row, the price label under each locked one and a
 * frame round the selected one f_4, which the arrows move; in mode d_6 picture f_4 fills the screen.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class a extends com.bsg.bsmenu2midp2.sony.b {
	public static final int c_8 = 1, d_6 = 2;
	public int e_5, f_4, a_16;
	public int[] a_20;
	public String[] a_19;
	public boolean[] a_21;
	public Image[] a_18, b_13;
	
	public String a_9(int n) {
		return String.valueOf(n);
	}
	
	/** Loads the list images not loaded yet. */
	public void D() {
		for (int j = 0; j < e_5; j ++) {
			if (a_18[j] == null) {
				a_18[j] = load("/l" + j + ".png");
			}
		}
	}
	
	/** Loads picture f_4. */
	public void F() {
		if (b_13[f_4] == null) {
			b_13[f_4] = load("/p" + f_4 + ".png");
		}
	}
	
	private Image load(String name) {
		try {
			return Image.createImage(name);
		} catch (Exception e) {
			return null;
		}
	}
	
	public void hideNotify() {
		super.hideNotify();
		b_13 = new Image[e_5];
	}
	
	protected void c(Graphics gr) {
		if (b_11 == d_6) {
			if (b_13[f_4] != null) {
				gr.drawImage(b_13[f_4], 120, 160, 3);
			}
			return;
		}
		for (int j = 0; j < e_5; j ++) {
			int x = n + 10 + j % 3 * 75, y = o + 40 + j / 3 * 95;
			if (a_18[j] != null) {
				gr.drawImage(a_18[j], x + 5, y + 5, 20);
			}
			if (!a_21[j]) {
				a(gr, a_19[j], midlet.b_9, x + 35, y + 70, 17);
			}
			if (j == f_4) {
				gr.setColor(midlet.q);
				gr.drawRect(x, y, 70, 90);
			}
		}
	}
	
	protected void keyPressed(int key) {
		int m = getGameAction(key);
		if (!c_2 && g == 2 && b_11 == c_8 && e_5 > 0) {
			f_4 = (f_4 + e_5 + (m == LEFT || m == UP ? -1 : m == RIGHT || m == DOWN ? 1 : 0)) % e_5;
		}
		super.keyPressed(key);
	}
}
