/**
 * Animates a particle in one of two modes chosen by the constructor: a single sprite that climbs
 * and then homes in on a GameCharacter, or five sprites that sway sideways while rising. update is
 * meant to run once per frame and removes the particle from GameScreen.particles when it finishes,
 * while render alternates between two images every few frames.
 */
public final class Particle
{
	public Particle(int px, int py, final GameCharacter target)
	{
		this.x = px;
		this.y = py;
		this.originX = this.x;
		// The climb ends 20 plus randomBelow(40) pixels above the start; from y = 100 with a draw
		// of 10 it stops at y = 70.
		this.limitY = this.y - (NumberUtil.randomBelow(40) + 20);

		this.phase = 1;
		this.mode = 1;
		this.target = target;
	}

	public Particle(final int px, final int py)
	{
		this.phase = 1;
		this.mode = 2;
		this.originX = px;
		this.limitY = py;

		this.xs = new int[5];
		this.ys = new int[5];
		this.dirs = new int[this.xs.length];

		this.countdown = 300;
		for (int i = 0; i < this.xs.length; ++i)
		{
			this.xs[i] = NumberUtil.randomBetween(-20 + px, 20 + px);
			this.ys[i] = py - 10;

			// Neighbouring sprites start in opposite directions so the group spreads apart instead
			// of drifting as one.
			this.dirs[i] = (i % 2 == 0) ? 1 : -1;
		}
	}

	public final void update()
	{
		// mode 1: rises, then homes in on the target; mode 2: a group of particles drifting upwards
		if (this.mode == 1)
		{
			if (this.target == null)
			{
				GameScreen.particles.removeElement(this);
				return;
			}

			if (this.phase == 1)
			{
				if (this.y > this.limitY)
				{
					this.y -= 2;
					// The offset 1 - frameCount % 3 cycles through 1, 0 and -1, giving a sideways
					// wobble during the climb.
					this.x += 1 - BaseCanvas.frameCount % 3;
				}
				else
					this.phase = 2;

				// Reset on every climbing frame, so the homing phase always gets 100 frames
				// counted from the moment the climb ends.
				this.countdown = 100;
			}
			else
			{
				--this.countdown;

				// Far away on both axes the particle closes a tenth of the gap each frame,
				// otherwise a quarter; a gap of 200 gives a step of 20.
				if (NumberUtil.abs(this.target.x - this.x) >= 50 && NumberUtil.abs(this.target.y - this.y) >= 50)
				{
					this.x += (this.target.x - this.x) / 10;
					this.y += (this.target.y - this.y) / 10;
				}
				else
				{
					this.x += (this.target.x - this.x) / 4;
					this.y += (this.target.y - this.y) / 4;
				}

				// Once the countdown runs out the particle snaps to the target's mid-height and
				// stays there until the countdown reaches -6, then removes itself.
				if (this.countdown < 0)
				{
					this.x = this.target.x;
					this.y = this.target.y - this.target.height / 2;

					if (this.countdown < -5)
					{
						GameScreen.particles.removeElement(this);
						return;
					}
				}
				else
				{
					// Reaching within 10 pixels on both axes ends the effect early.
					if (NumberUtil.abs(this.target.x - this.x) < 10 && NumberUtil.abs(this.target.y - this.y) < 10)
					{
						GameScreen.particles.removeElement(this);
						return;
					}
				}
			}
		}
		else if (this.mode == 2)
		{
			for (int i = 0; i < this.xs.length; ++i)
			{
				// The rise speed varies from 0 to 4 pixels per frame with the frame count.
				this.ys[i] -= BaseCanvas.frameCount % 5;

				if (this.dirs[i] == -1)
					-- this.xs[i];
				else
					++ this.xs[i];

				// Direction flips at 20 pixels either side of the origin, keeping each sprite in a
				// 40-pixel band.
				if (this.xs[i] <= -20 + this.originX || this.xs[i] >= 20 + this.originX)
					this.dirs[i] = -this.dirs[i];

				if (this.ys[i] < 0)
					GameScreen.particles.removeElement(this);
			}
		}
	}

	public final void render(final Painter g)
	{
		if (this.mode != 1)
		{
			for (int i = 0; i < this.xs.length; ++i)
				if (BaseCanvas.frameCount % 5 > 2)
					ImageCache.draw(g, 1433, this.xs[i], this.ys[i], 0, 3);
				else
					ImageCache.draw(g, 1434, this.xs[i], this.ys[i], 0, 3);
		}
		else
			if (BaseCanvas.frameCount % 5 > 2)
				ImageCache.draw(g, 1433, this.x, this.y, 0, 3);
			else
				ImageCache.draw(g, 1434, this.x, this.y, 0, 3);
	}

	private int x;
	private int y;
	private int originX;
	private int limitY;

	private int phase;
	private int countdown;
	private int mode;

	private GameCharacter target;

	private int[] xs;
	private int[] ys;
	private int[] dirs;
}
