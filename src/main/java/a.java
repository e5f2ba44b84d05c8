/*
 * The program's canvas. PictureMachine fills the pictures' prices, labels and unlocked flags; in
 * mode LIST it paints the icons three a row, the price label under each locked one and a frame
 * round the selected one, which the arrows move; in mode PICTURE the selected picture fills the
 * screen.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class a extends com.bsg.bsmenu2midp2.sony.b {
	public static final int LIST = 1, PICTURE = 2;
	public int count, selected, a_16;
	public int[] prices;
	public String[] priceLabels;
	public boolean[] unlocked;
	public Image[] icons, pictures;
	
	public String a_9(int n) {
		return String.valueOf(n);
	}
	
	/** Loads the icons not loaded yet. */
	public void loadIcons() {
		for (int j = 0; j < count; j ++) {
			if (icons[j] == null) {
				icons[j] = load("/l" + j + ".png");
			}
		}
	}
	
	/** Loads the selected picture. */
	public void loadPicture() {
		if (pictures[selected] == null) {
			pictures[selected] = load("/p" + selected + ".png");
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
		pictures = new Image[count];
	}
	
	protected void c(Graphics gr) {
		if (mode == PICTURE) {
			if (pictures[selected] != null) {
				gr.drawImage(pictures[selected], 120, 160, 3);
			}
			return;
		}
		for (int j = 0; j < count; j ++) {
			int x = n + 10 + j % 3 * 75, y = o + 40 + j / 3 * 95;
			if (icons[j] != null) {
				gr.drawImage(icons[j], x + 5, y + 5, 20);
			}
			if (!unlocked[j]) {
				a(gr, priceLabels[j], midlet.font, x + 35, y + 70, 17);
			}
			if (j == selected) {
				gr.setColor(midlet.q);
				gr.drawRect(x, y, 70, 90);
			}
		}
	}
	
	protected void keyPressed(int key) {
		int m = getGameAction(key);
		if (!c_2 && type == 2 && mode == LIST && count > 0) {
			selected = (selected + count + (m == LEFT || m == UP ? -1 : m == RIGHT || m == DOWN ? 1 : 0)) % count;
		}
		super.keyPressed(key);
	}
}
