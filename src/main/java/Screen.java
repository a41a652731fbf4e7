public abstract class Screen {

    /**
     * Four caches are created at class load and shared by every subclass.
     */
    public static Class_bc cacheA = new Class_bc();
    public static Class_bc cacheB = new Class_bc();
    public static Class_bc cacheC = new Class_bc();
    public static Class_bc cacheD = new Class_bc();

    public abstract void update();
    public abstract void draw(Class_dx g);

}
