/**
 * Draws a skill icon and times its cooldown from startTime. While the cooldown runs, draw covers
 * part of the icon with a dark overlay that can flash, and it clears flashing once the time is up.
 * The value getters return values from BotController instead of the slot's own when the matching
 * switch is on.
 */
public final class SkillSlot
{
	public final void draw(final int x, final int y, final Painter g)
	{
		ImageCache.draw(g, this.imageInfo.imageId, x, y, 0, ImageAnchors.CENTER);

		final long elapsedTime = System.currentTimeMillis() - this.startTime;
		if (elapsedTime < this.cooldown)
		{
			g.setColor(3355443);
			// While flashing, the overlay alternates colour every three frames.
			if (this.flashing && BaseCanvas.frameCount % 6 > 2)
				g.setColor(4473924);
			// cooldown overlay shrinks from the top as time passes
			final int h = (int)(elapsedTime * 18L / this.cooldown);
			g.fillRect(x - 9, y - 9 + h, 18, 18 - h);
		}
		else
			this.flashing = false;
	}

	public final boolean isCoolingDown()
	{
		return System.currentTimeMillis() - this.startTime < this.cooldown;
	}

	public final int getValueA()
	{
		// BotController.useSlotValueA decides whether the shared value replaces this slot's own.
		return BotController.useSlotValueA ? BotController.slotValueA : this.valueA;
	}

	public final int getValueB()
	{
		return BotController.useSlotValueB ? BotController.slotValueB : this.valueB;
	}

	public final int getValueC()
	{
		return BotController.useSlotValueC ? BotController.slotValueC : this.valueC;
	}

	public short slot;
	public int index;
	public int order;
	public Frame[] frames;
	public SkillIcon imageInfo;

	public int valueA;
	public int valueB;
	public int valueC;

	public int cooldown;
	public long startTime;
	public boolean flashing = false;
	public int skillId;
}
