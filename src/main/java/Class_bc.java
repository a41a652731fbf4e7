import java.util.Vector;

/**
 * The list type the game code keeps its objects in: a plain Vector.
 */
public class Class_bc extends Vector
{
}
