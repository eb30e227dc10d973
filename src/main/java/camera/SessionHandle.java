/*
 * Pairs a session with the registry it was created in and its output surface, and sets a flag once
 * closing finishes.
 */
package camera;

import android.view.Surface;

public class SessionHandle {
  public final SessionRegistry registry;
  public final Surface resources;
  public boolean closed;

  public SessionHandle(SessionRegistry registry, Surface resources) {
    this.registry = registry;
    this.resources = resources;
  }

  public void finishClose() {
    closed = true;
  }
}
