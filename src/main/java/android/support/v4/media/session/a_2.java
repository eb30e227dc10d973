package android.support.v4.media.session;

/** Throws when a state check fails. */
public class a_2 {

  public static void q(String message, boolean state) {
    if (!state) {
      throw new IllegalStateException(message);
    }
  }
}
