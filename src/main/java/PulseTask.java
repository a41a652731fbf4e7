public class PulseTask implements Runnable {
    private final int steps;
    private final int command;
    private final int value;

    PulseTask(int steps, int command, int value) {
        this.steps = steps;
        this.command = command;
        this.value = value;
    }

    public final void run() {
        Class_cf.Class_ah(2);
        Class_fi.Class_aa().Class_ah(2);
        Class_fi.Class_aa().Class_ac(2, 1, 0);
        try {
            Thread.sleep(500L);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        Class_fi.Class_aa().Class_ac(2, 4, 0);
        try {
            Thread.sleep(500L);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        for (int i = 0; i < this.steps; i++) {
            Class_fi.Class_aa().Class_ac(2, this.command, this.value);
            try {
                Thread.sleep(20L);
            } catch (InterruptedException e) {}
        }
    }
}
