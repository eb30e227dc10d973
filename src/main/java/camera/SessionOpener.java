/*
 * Tracks whether stop has been called, as a flag others can read.
 */
package camera;

public class SessionOpener {
  public boolean stopped;

  public void stop() {
    stopped = true;
  }
}
