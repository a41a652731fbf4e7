public final class MessageBox extends Class_al {


	private int margin = 30;
	private String[] lines;
	private int boxHeight;
	public boolean showIcon;
	public int timer;

	private static MessageBox instance;

	public static MessageBox getInstance() {
		if (instance == null) {
			instance = new MessageBox();
		}
		return instance;
	}

	public MessageBox() {
		if (Class_bq.Class_az <= 176) {
			margin = 10;
		}
	}

	public final void show() {
		setText(Class_er.Class_bd, null, null, null);
		Class_bq.Class_bi = this;
	}

	public final void setText(String text, Button button1, Button button2, Button button3) {
		lines = Class_bj.Class_ao.Class_ab(text, Class_bq.Class_az - ((margin << 1) + 40));

		Class_aa = button1;
		Class_ab = button2;
		Class_ac = button3;

		if (button2 != null) {
			Class_ab.x = Class_bq.Class_az / 2 - 35;
			Class_ab.y = Class_bq.Class_ba - 26;
			if (button1 != null) {
				Class_aa.x = Class_bq.Class_az / 2 - 115;
				Class_aa.y = Class_bq.Class_ba - 26;
			}
			if (button3 != null) {
				Class_ac.x = Class_bq.Class_az / 2 + 45;
				Class_ac.y = Class_bq.Class_ba - 26;
			}
		} else {
			if (button1 != null) {
				Class_aa.x = Class_bq.Class_az / 2 - 80;
				Class_aa.y = Class_bq.Class_ba - 26;
			}
			if (button3 != null) {
				Class_ac.x = Class_bq.Class_az / 2 + 10;
				Class_ac.y = Class_bq.Class_ba - 26;
			}
		}

		showIcon = false;
		boxHeight = 80;
		if (lines.length >= 5) {
			boxHeight = lines.length * Class_bj.Class_ao.Class_ac() + 20;
		}
	}

	public final void Class_aa(Class_dx graphic) {
		int y = Class_bq.Class_ba - boxHeight - 38;

		PanelDrawer.drawPanel(margin, y, Class_bq.Class_az - (margin << 1), boxHeight, graphic);
		y += (boxHeight - lines.length * Class_bj.Class_ao.Class_ac()) / 2 - 2;

		if (showIcon) {
			y += 8;
			Class_bq.Class_aa(Class_bq.Class_bb, y - 12, graphic);
		}

		int i = 0;
		while (i < lines.length) {
			Class_bj.Class_ao.Class_aa(graphic, lines[i], Class_bq.Class_bb, y, 2);
			i++;
			y += Class_bj.Class_ao.Class_ac();
		}
		super.Class_aa(graphic);
	}

	public final void Class_aa() {
		if (timer > 0) {
			timer--;
			if (timer==0){
				Class_bq.Class_am();
				timer=0;
			}
		}
		super.Class_aa();
	}
}
