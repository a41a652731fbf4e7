/**
 * A member of the party: the id of the character and the character when it is on the map.
 */
public final class PartyMember
{
	public int id;
	public GameCharacter character;
}
