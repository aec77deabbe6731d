/*
 * Holds one static final object that code can synchronize on as a shared monitor.
 */
package app.compat;

public class SyncLock {
    public final static Object lock = new Object();
}
