/*
 * Guards the set of sessions under construction with a lock, and hands out ordered copies that
 * callers can iterate without holding it.
 */
package camera;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/** The capture sessions being created, in creation order. */
public class SessionRegistry {
  public final Object lock = new Object();
  public final Set<SessionHandle> creatingSessions = new LinkedHashSet<>();

  public List<SessionHandle> snapshotSessions() {
    synchronized (lock) {
      return new ArrayList<>(creatingSessions);
    }
  }
}
