public final class LeadChildTask extends BotBase
{
	public LeadChildTask()
	{
		super.resetState();
		this.targetZoneId = Class_ap.Class_al;
	}
	
	private static void moveTo(Class_ah target)
	{
		if (target != null)
		{
			Class_ah me = Class_ah.Class_ag();
			Class_ah.Class_ac(target.Class_aj, target.Class_ak);
			me.Class_dq = target;
			Class_eu.Class_aa(100L);
		}
	}
	
	protected final void tick()
	{
		if (Class_ah.Class_ag().Class_az <= 0)
		{
			resetCombat(true);
			return;
		}
		if (Class_ap.Class_ao == 33)
		{
			Class_ah player = Class_ah.Class_ag();
			if ((player.Class_as != 17) || (player.path.step >= player.path.nodes.length - 1)) {
				Class_bu.Class_aa.Class_af();
			} else if (player.Class_ab == null) {
				Class_cf.Class_ab(17, 0, 0);
				Class_eu.Class_aa(2000L);
			} else {
				if (Class_cr.Class_aa(player.Class_aj, player.Class_ak, player.Class_ab.Class_aj, player.Class_ab.Class_ak) > 200) {
					moveTo(player.Class_ab);
				}
				Class_ah me = Class_ah.Class_ag();
				Class_dj skill = activeSkill;
				if (Class_ah.Class_eg)
				{
					// Prefer a ready buff skill whose effect is not already active
					for (int i = 0; i < me.Class_cu.size(); i++)
					{
						Class_dj candidate = (Class_dj)me.Class_cu.elementAt(i);
						if ((candidate != null) && (!candidate.Class_aa()) && (candidate.Class_aa.Class_ad == 2) && ((candidate.Class_aa.Class_aa != 47) || (me.Class_az < me.Class_bb * Class_ah.Class_fp / 100)))
						{
							boolean active = false;
							for (int k = 0; k < me.Class_cv.size(); k++)
							{
								Class_am effect = (Class_am)me.Class_cv.elementAt(k);
								if ((effect != null) && (effect.Class_ae.Class_ac == candidate.Class_aa.Class_ae))
								{
									active = true;
									break;
								}
							}
							if (!active)
							{
								skill = candidate;
								Class_eu.Class_aa(500L);
								break;
							}
						}
					}
				}
				
				boolean useSkill = true;
				if (skill.Class_aa.Class_ad == 2)
				{
					Class_fi.Class_aa().Class_ar();
				}
				else
				{
					Object foundPlayer = null;
					Class_ah self = Class_ah.Class_ag();
					
					if (self.Class_ab != null)
					{
						Class_bc players = Class_cf.Class_bl;
						for (int m = 0; m < players.size(); m++)
						{
							Class_ah other = (Class_ah)players.elementAt(m);
							if ((other != null) && (other.Class_ao != 14) && (other.Class_ao != 5) && (other.Class_ao != 15) && ((other.Class_dj == 3) || (self.Class_dj == 3) || ((other.Class_dj == 1) && (self.Class_dj == 1)) || ((self.Class_dx >= 0) && (self.Class_dx == other.Class_aq)) || ((self.Class_dw >= 0) && (self.Class_dw == other.Class_aq))) && (Class_cr.Class_aa(other.Class_aj, other.Class_ak, self.Class_ab.Class_aj, self.Class_ab.Class_ak) < 200))
							{
								foundPlayer = other;
								break;
							}
						}
					}
					Class_ah targetPlayer = (Class_ah)foundPlayer;
					if (foundPlayer != null)
					{
						if ((Class_cr.Class_aa(targetPlayer.Class_aj, targetPlayer.Class_ak, me.Class_ab.Class_aj, me.Class_ab.Class_ak) < 200) && ((Class_cr.Class_ae(me.Class_aj - targetPlayer.Class_aj) > skill.Class_ag) || (Class_cr.Class_ae(me.Class_ak - targetPlayer.Class_ak) > skill.Class_ah)))
						{
							moveTo(targetPlayer);
						}
						Class_fi.Class_aa().Class_ag(skill.Class_aa.Class_aa);
						selectedMobs.removeAllElements();
						selectedPlayers.removeAllElements();
						selectedPlayers.addElement(targetPlayer);
						Class_fi.Class_aa().Class_aa(selectedMobs, selectedPlayers, 2);
					}
					else
					{
						Object foundMonster = null;
						Class_ah owner = Class_ah.Class_ag();
						
						if (owner.Class_ab != null)
						{
							Class_bc monsters = Class_cf.Class_bn;
							for (int n = 0; n < monsters.size(); n++)
							{
								Class_ew monster = (Class_ew)monsters.elementAt(n);
								if ((monster != null) && (monster.Class_ab > 0) && (monster.Class_ag != 0) && (monster.Class_ag != 1) && (Class_cr.Class_aa(monster.Class_ad, monster.Class_ae, owner.Class_ab.Class_aj, owner.Class_ab.Class_ak) < 200))
								{
									foundMonster = monster;
									break;
								}
							}
						}
						Class_ew targetMonster = (Class_ew)foundMonster;
						if (foundMonster != null)
						{
							if ((Class_cr.Class_aa(targetMonster.Class_ad, targetMonster.Class_ae, me.Class_ab.Class_aj, me.Class_ab.Class_ak) < 200) && ((Class_cr.Class_ae(me.Class_aj - targetMonster.Class_ad) > skill.Class_ag) || (Class_cr.Class_ae(me.Class_ak - targetMonster.Class_ae) > skill.Class_ah)))
							{
								trackMob(targetMonster);
							}
							Class_fi.Class_aa().Class_ag(skill.Class_aa.Class_aa);
							selectedMobs.removeAllElements();
							selectedPlayers.removeAllElements();
							selectedMobs.addElement(targetMonster);
							Class_fi.Class_aa().Class_aa(selectedMobs, selectedPlayers, 1);
						}
						else
						{
							useSkill = false;
						}
					}
				}
				
				if (useSkill && System.currentTimeMillis() - skill.Class_af >= skill.Class_ae)
				{
					skill.Class_af = System.currentTimeMillis();
					skill.Class_al = true;
					if (!Class_bu.Class_be_2) {
						me.Class_ab(Class_cf.Class_az[skill.Class_aa.Class_aa], 0);
					}
				}
				if (Class_ah.Class_ag().Class_ax < Class_ah.Class_ag().Class_ay * Class_ah.Class_fq / 100) {
					Class_ah.Class_ag().Class_ae(17);
				}
				if (Class_ah.Class_ag().Class_az < Class_ah.Class_ag().Class_bb * Class_ah.Class_fp / 100)
				{
					int now = (int)(System.currentTimeMillis() / 1000L);
					for (int k = 0; k < Class_ah.Class_ag().Class_cv.size(); k++)
					{
						Class_am effect = (Class_am)Class_ah.Class_ag().Class_cv.elementAt(k);
						if ((effect.Class_ae.Class_aa == 21) && (effect.Class_ac - (now - effect.Class_ab) >= 2))
							return;
					}
					Class_ah.Class_ag().Class_ae(16);
				}
			}
		}
		else
		{
			navigateTo(33, this.targetZoneId, -1, -1);
		}
	}
	
	public final String toString()
	{
		return "Dẫn trẻ";
	}
}
