/*
 * Counts up about every 10 ms on its own thread until halt() clears the loop flag; getTick()
 * returns the current count.
 */
package unnamed;

public final class TickerThread extends Thread {
    private long tick = 0L;
    private boolean running = true;

    public final void run() {
        while (running) {
            tick++;
            // Resets to zero before reaching Long.MAX_VALUE, so the count never overflows into
            // negatives.
            if (tick > 0x7FFFFFFFFFFFFFFCL) {
                tick = 0L;
            }
            try {
                Thread.sleep(10L);
            } catch (Exception e) { }
        }
    }

    public final long getTick() {
        return tick;
    }

    public final void halt() {
        running = false;
    }
}
