/*
 * Abstract task that hands its priority to the base class, leaves prepare and release to
 * subclasses, and exposes mutable paused and deadline fields.
 */
package unnamed;

public abstract class AbstractBufferedTask extends BaseTask {
    public abstract void prepare();

    public abstract void release();

    public boolean paused;
    public long deadline;

    public AbstractBufferedTask(int priority) {
        super(priority);
    }
}
