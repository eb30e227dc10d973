package camera;

/** Controls the opening of a capture session. */
public class SessionController {
  public final Object lock = new Object();
  public final SessionOpener sessionOpener = new SessionOpener();
  public SessionStates state = SessionStates.UNINITIALIZED;

  public void abort() {
    state = SessionStates.RELEASED;
  }
}
