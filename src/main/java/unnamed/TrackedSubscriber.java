/*
 * StateHolder that owns a new Session built from the config and flag, and reports that session's
 * current state.
 */
package unnamed;

import java.util.ArrayList;

public final class TrackedSubscriber implements StateHolder {
    public final Session session;

    public final ArrayList listeners;

    public final Object uid;

    public int pendingCount;

    public boolean finished;

    @Override
    public final SessionState getState() {
        return session.state;
    }

    @Override
    public final Object getUid() {
        return uid;
    }

    public TrackedSubscriber(SessionConfig mc, boolean include) {
	    this.session = new Session(mc, include);
        this.listeners = new ArrayList();
        // A new Object per instance gives each subscriber a uid equal only to itself.
        this.uid = new Object();
    }

}
