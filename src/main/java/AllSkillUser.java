/**
 * A bot that uses every skill whatever the player set; no bot of this program is one.
 */
public interface AllSkillUser
{
}
