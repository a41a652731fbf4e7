public final class SkillSlot
{
	public final void draw(final int x, final int y, final Class_dx g)
	{
		Class_ca.Class_aa(g, this.imageInfo.Class_ae, x, y, 0, Class_cn.Class_ag);

		final long elapsedTime = System.currentTimeMillis() - this.startTime;
		if (elapsedTime < this.cooldown)
		{
			g.Class_aa(3355443);
			if (this.flashing && Class_bq.Class_au % 6 > 2)
				g.Class_aa(4473924);
			// cooldown overlay shrinks from the top as time passes
			final int h = (int)(elapsedTime * 18L / this.cooldown);
			g.Class_ac(x - 9, y - 9 + h, 18, 18 - h);
		}
		else
			this.flashing = false;
	}

	public final boolean isCoolingDown()
	{
		if (System.currentTimeMillis() - this.startTime < this.cooldown)
			return true;
		return false;
	}

	/**
	 * A global flag replaces this slot's value with a shared one.
	 */
	public final int getValueA()
	{
		return Class_bu.Class_bh ? Class_bu.Class_bi : this.valueA;
	}

	public final int getValueB()
	{
		return Class_bu.Class_bj ? Class_bu.Class_bk : this.valueB;
	}

	public final int getValueC()
	{
		return Class_bu.Class_bl ? Class_bu.Class_bm : this.valueC;
	}

	public short slot;
	public int index;
	public int order;
	public Class_fd[] frames;
	public Class_ac imageInfo;

	public int valueA;
	public int valueB;
	public int valueC;

	public int cooldown;
	public long startTime;
	public boolean flashing = false;
	public int tag;
}
