/*
 * One-shot gate: await blocks callers until some thread calls open, which releases every waiter
 * and lets later awaits return immediately.
 */
package com.dallazo.android.windvane.thread;

public class PendingRequest {

    private boolean blocked = true;
    public int count = 0;

    /**
     * 等待
     */
    public synchronized void await() {
        // Rechecks the flag after every wakeup, and interrupts keep the thread waiting.
        while (blocked) {
            try {
                this.wait();
            } catch (InterruptedException ignored) {
            }
        }
    }

    /**
     * 开启
     */
    public synchronized void open() {
        if (blocked) {
            this.blocked = false;
            this.notifyAll();
        }
    }
}
