/**
 * Runs on its own thread. It walks to and opens npc 2, picks two fixed menu entries half a second
 * apart, then sends the same menu request with option and value steps times, pausing 20 ms between
 * sends. Each pause blocks only this thread, and an interrupt only skips the rest of that pause.
 */
public class PulseTask implements Runnable {
    private final int steps;
    private final int option;
    private final int value;

    PulseTask(int steps, int option, int value) {
        this.steps = steps;
        this.option = option;
        this.value = value;
    }

    public final void run() {
        GameScreen.walkToNpc(2);
        RequestSender.get().openNpc(2);
        RequestSender.get().npcMenu(2, 1, 0);
        try {
            Thread.sleep(500L);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        RequestSender.get().npcMenu(2, 4, 0);
        try {
            Thread.sleep(500L);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        for (int i = 0; i < this.steps; i++) {
            RequestSender.get().npcMenu(2, this.option, this.value);
            try {
                Thread.sleep(20L);
            } catch (InterruptedException e) {}
        }
    }
}
