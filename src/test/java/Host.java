import java.util.function.BooleanSupplier;

import org.microemu.app.Headless;

/**
 * Starts the program in MicroEmulator, headless, in the test's own JVM.
 */
public final class Host {
    private static boolean started;

    public static synchronized void start() {
        if (!started) {
            System.setProperty("java.awt.headless", "true");
            Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system", "Bootstrap"});
            started = true;
        }
    }

    public static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000L;
        while (System.currentTimeMillis() < end) {
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(20L);
        }
        return false;
    }
}
