package android.support.v4.media.session;

/** Throws when a state check fails. */
public class Preconditions {

  public static void checkState(String message, boolean state) {
    if (!state) {
      throw new IllegalStateException(message);
    }
  }
}
