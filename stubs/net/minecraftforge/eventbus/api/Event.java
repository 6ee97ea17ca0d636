// Stand-in for Forge's Event, written from the mod's calls; not Forge's code.
package net.minecraftforge.eventbus.api;

/**
 * Base of every posted event; only cancelable events may be canceled.
 */
public class Event {
    private boolean canceled;

    public boolean isCancelable() {
        return false;
    }

    public boolean isCanceled() {
        return canceled;
    }

    public void setCanceled(boolean canceled) {
        if (!isCancelable()) {
            throw new UnsupportedOperationException("Attempted to cancel a non-cancelable event " + getClass().getSimpleName());
        }
        this.canceled = canceled;
    }
}
