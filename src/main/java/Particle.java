public final class Particle
{
	/**
	 * Rises from the start point toward the ceiling set here, then homes in on the target.
	 */
	public Particle(int px, int py, final Class_ah p)
	{
		this.x = px;
		this.y = py;
		this.originX = this.x;
		this.limitY = this.y - (Class_cr.Class_ad(40) + 20);

		this.phase = 1;
		this.mode = 1;
		this.target = p;
	}

	/**
	 * Five points drift upward and sway within 20 of px.
	 */
	public Particle(final int px, final int py)
	{
		this.phase = 1;
		this.mode = 2;
		this.originX = px;
		this.limitY = py;

		this.xs = new int[5];
		this.ys = new int[5];
		this.dirs = new int[this.xs.length];

		this.t = 300;
		for (int i = 0; i < this.xs.length; ++i)
		{
			this.xs[i] = Class_cr.Class_ab(-20 + px, 20 + px);
			this.ys[i] = py - 10;

			// Alternate starting directions so neighbouring points sway opposite ways.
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
				Class_cf.Class_bd.removeElement(this);
				return;
			}

			if (this.phase == 1)
			{
				if (this.y > this.limitY)
				{
					this.y -= 2;
					this.x += 1 - Class_bq.Class_au % 3;
				}
				else
					this.phase = 2;

				// Held at 100 while rising, so the homing countdown always starts fresh.
				this.t = 100;
			}
			else
			{
				--this.t;

				// Far on both axes moves a tenth of the gap, otherwise a quarter, e.g. a gap of
				// 200 closes by 20.
				if (Class_cr.Class_ae(this.target.Class_aj - this.x) >= 50 && Class_cr.Class_ae(this.target.Class_ak - this.y) >= 50)
				{
					this.x += (this.target.Class_aj - this.x) / 10;
					this.y += (this.target.Class_ak - this.y) / 10;
				}
				else
				{
					this.x += (this.target.Class_aj - this.x) / 4;
					this.y += (this.target.Class_ak - this.y) / 4;
				}

				// Integer steps can stall near the target, so after the countdown the particle
				// snaps to it and goes six ticks later.
				if (this.t < 0)
				{
					this.x = this.target.Class_aj;
					this.y = this.target.Class_ak - this.target.Class_cg / 2;

					if (this.t < -5)
					{
						Class_cf.Class_bd.removeElement(this);
						return;
					}
				}
				else
				{
					if (Class_cr.Class_ae(this.target.Class_aj - this.x) < 10 && Class_cr.Class_ae(this.target.Class_ak - this.y) < 10)
					{
						Class_cf.Class_bd.removeElement(this);
						return;
					}
				}
			}
		}
		else if (this.mode == 2)
		{
			for (int i = 0; i < this.xs.length; ++i)
			{
				this.ys[i] -= Class_bq.Class_au % 5;

				if (this.dirs[i] == -1)
					-- this.xs[i];
				else
					++ this.xs[i];

				if (this.xs[i] <= -20 + this.originX || this.xs[i] >= 20 + this.originX)
					this.dirs[i] = -this.dirs[i];

				// Removed once any point passes above y 0.
				if (this.ys[i] < 0)
					Class_cf.Class_bd.removeElement(this);
			}
		}
	}

	public final void render(final Class_dx g)
	{
		// Alternates two images on the counter: 1433 for 3–4 of each 5, 1434 for 0–2.
		if (this.mode != 1)
		{
			for (int i = 0; i < this.xs.length; ++i)
				if (Class_bq.Class_au % 5 > 2)
					Class_ca.Class_aa(g, 1433, this.xs[i], this.ys[i], 0, 3);
				else
					Class_ca.Class_aa(g, 1434, this.xs[i], this.ys[i], 0, 3);
		}
		else
			if (Class_bq.Class_au % 5 > 2)
				Class_ca.Class_aa(g, 1433, this.x, this.y, 0, 3);
			else
				Class_ca.Class_aa(g, 1434, this.x, this.y, 0, 3);
	}

	private int x;
	private int y;
	private int originX;
	private int limitY;

	private int phase;
	private int t;
	private int mode;

	private Class_ah target;

	private int[] xs;
	private int[] ys;
	private int[] dirs;
}
