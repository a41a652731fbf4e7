/*
 * Drives one automated escort step per tick on map 33. Each tick it revives the character if dead,
 * or travels to map 33 in the zone recorded at construction. On map 33 it ends the bot once quest
 * state 17 is gone or the path is finished, and asks the NPC for a child if none exists. Otherwise
 * it stays within 200 units of the child, picks a skill and attacks the first hostile player, or
 * else the first living mob, near the child. It then uses items when MP or HP is low. Target
 * selection goes through the inherited activeSkill, selectedMobs and selectedPlayers.
 */
import java.util.Vector;

public final class LeadChildTask extends BotBase
{
	public LeadChildTask()
	{
		super.resetState();
		// Captured once here so navigateTo always returns to the zone the task was created in.
		this.targetZoneId = GameMap.zone;
	}
	
	/**
	 * Does nothing on null; otherwise moves the own character to the target, makes it the current
	 * target and waits 100 ms.
	 */
	private static void moveTo(GameCharacter target)
	{
		if (target != null)
		{
			GameCharacter me = GameCharacter.own();
			GameCharacter.moveOwn(target.x, target.y);
			me.targetPlayer = target;
			BotController.sleep(100L);
		}
	}
	
	protected final void tick()
	{
		// A dead character only revives this tick; the escort logic resumes on a later tick.
		if (GameCharacter.own().hp <= 0)
		{
			revive(true);
			return;
		}
		if (GameMap.mapId == 33)
		{
			GameCharacter player = GameCharacter.own();
			// The path counts as finished at the last node index, e.g. with 5 nodes a step of 4
			// ends the bot.
			if ((player.questState != 17) || (player.path.step >= player.path.nodes.length - 1)) {
				BotController.instance.finish();
			} else if (player.child == null) {
				// No child yet: picks NPC option 17, then waits 2 s so the reply can arrive before
				// the next tick.
				GameScreen.chooseNpcOption(17, 0, 0);
				BotController.sleep(2000L);
			} else {
				// Moves only when the child is more than 200 units away, the same radius used for
				// picking targets below.
				if (NumberUtil.distance(player.x, player.y, player.child.x, player.child.y) > 200) {
					moveTo(player.child);
				}
				GameCharacter me = GameCharacter.own();
				// Starts from the configured skill; the buff scan may replace it with the first
				// qualifying buff.
				Skill skill = activeSkill;
				if (GameCharacter.useOtherSkills)
				{
					// Prefer a ready buff skill whose effect is not already active
					for (int i = 0; i < me.skills.size(); i++)
					{
						Skill candidate = (Skill)me.skills.elementAt(i);
						// Only ready kind-2 skills qualify, and skill 47 only below the HP
						// threshold, e.g. maxHp 1000 at 30% means hp under 300.
						if ((candidate != null) && (!candidate.coolingDown()) && (candidate.info.kind == 2) && ((candidate.info.id != 47) || (me.hp < me.maxHp * GameCharacter.minHpPercent / 100)))
						{
							boolean active = false;
							for (int k = 0; k < me.effects.size(); k++)
							{
								Effect effect = (Effect)me.effects.elementAt(k);
								if ((effect != null) && (effect.info.code == candidate.info.effectCode))
								{
									active = true;
									break;
								}
							}
							// A buff is chosen only if no current effect already carries its
							// effect code.
							if (!active)
							{
								skill = candidate;
								BotController.sleep(500L);
								break;
							}
						}
					}
				}
				
				boolean useSkill = true;
				// Buff skills send a buff request with no target and always count as used below.
				if (skill.info.kind == 2)
				{
					RequestSender.get().buff();
				}
				else
				{
					GameCharacter targetPlayer = null;
					GameCharacter self = GameCharacter.own();
					
					if (self.child != null)
					{
						Vector players = GameScreen.players;
						for (int m = 0; m < players.size(); m++)
						{
							GameCharacter other = (GameCharacter)players.elementAt(m);
							// Skips kinds 14, 5 and 15. A player counts as hostile when either
							// side has fightFlag 3, both have fightFlag 1, or its id matches
							// enemyId or enemyId2; it must also be within 200 of the child.
							if ((other != null) && (other.kind != 14) && (other.kind != 5) && (other.kind != 15) && ((other.fightFlag == 3) || (self.fightFlag == 3) || ((other.fightFlag == 1) && (self.fightFlag == 1)) || ((self.enemyId >= 0) && (self.enemyId == other.id)) || ((self.enemyId2 >= 0) && (self.enemyId2 == other.id))) && (NumberUtil.distance(other.x, other.y, self.child.x, self.child.y) < 200))
							{
								targetPlayer = other;
								break;
							}
						}
					}
					if (targetPlayer != null)
					{
						// Moves only when the target lies outside the skill's range on either
						// axis.
						if ((NumberUtil.distance(targetPlayer.x, targetPlayer.y, me.child.x, me.child.y) < 200) && ((NumberUtil.abs(me.x - targetPlayer.x) > skill.rangeX) || (NumberUtil.abs(me.y - targetPlayer.y) > skill.rangeY)))
						{
							moveTo(targetPlayer);
						}
						RequestSender.get().selectSkill(skill.info.id);
						// Both lists are cleared so each attack carries exactly one target; the
						// last argument is 2 for a player and 1 for a mob.
						selectedMobs.removeAllElements();
						selectedPlayers.removeAllElements();
						selectedPlayers.addElement(targetPlayer);
						RequestSender.get().attack(selectedMobs, selectedPlayers, 2);
					}
					else
					{
						Mob targetMonster = null;
						GameCharacter owner = GameCharacter.own();
						
						if (owner.child != null)
						{
							Vector monsters = GameScreen.mobs;
							for (int n = 0; n < monsters.size(); n++)
							{
								Mob monster = (Mob)monsters.elementAt(n);
								// Only mobs with hp above 0 and a state other than 0 or 1 are
								// attacked.
								if ((monster != null) && (monster.hp > 0) && (monster.state != 0) && (monster.state != 1) && (NumberUtil.distance(monster.x, monster.y, owner.child.x, owner.child.y) < 200))
								{
									targetMonster = monster;
									break;
								}
							}
						}
						if (targetMonster != null)
						{
							if ((NumberUtil.distance(targetMonster.x, targetMonster.y, me.child.x, me.child.y) < 200) && ((NumberUtil.abs(me.x - targetMonster.x) > skill.rangeX) || (NumberUtil.abs(me.y - targetMonster.y) > skill.rangeY)))
							{
								trackMob(targetMonster);
							}
							RequestSender.get().selectSkill(skill.info.id);
							selectedMobs.removeAllElements();
							selectedPlayers.removeAllElements();
							selectedMobs.addElement(targetMonster);
							RequestSender.get().attack(selectedMobs, selectedPlayers, 1);
						}
						else
						{
							// With no target, the cooldown timestamp below is left untouched.
							useSkill = false;
						}
					}
				}
				
				// Stamps the use time and marks it pending only after the full cooldown has
				// elapsed since the last stamp.
				if (useSkill && System.currentTimeMillis() - skill.lastUsed >= skill.cooldown)
				{
					skill.lastUsed = System.currentTimeMillis();
					skill.pending = true;
					if (!BotController.noEffects) {
						me.playEffect(GameScreen.skillEffects[skill.info.id], 0);
					}
				}
				// An MP below minMpPercent of maxMp uses an item of type 17.
				if (GameCharacter.own().mp < GameCharacter.own().maxMp * GameCharacter.minMpPercent / 100) {
					GameCharacter.own().useItemOfType(17);
				}
				if (GameCharacter.own().hp < GameCharacter.own().maxHp * GameCharacter.minHpPercent / 100)
				{
					int now = (int)(System.currentTimeMillis() / 1000L);
					for (int k = 0; k < GameCharacter.own().effects.size(); k++)
					{
						Effect effect = (Effect)GameCharacter.own().effects.elementAt(k);
						// Skips the HP item, and the rest of the tick, while a type-21 effect has
						// at least 2 s left, e.g. duration 10 started 9 s ago leaves 1 s, so the
						// item is used.
						if ((effect.info.type == 21) && (effect.duration - (now - effect.startTime) >= 2))
							return;
					}
					GameCharacter.own().useItemOfType(16);
				}
			}
		}
		else
		{
			// Off map 33, coordinates of -1 leave the arrival point to navigateTo.
			navigateTo(33, this.targetZoneId, -1, -1);
		}
	}
	
	public final String toString()
	{
		return "Dẫn trẻ";
	}
}
