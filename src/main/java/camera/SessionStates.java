package camera;

/** The lifecycle of a capture session, in order. */
public enum SessionStates {
  UNINITIALIZED, INITIALIZED, GET_SURFACE, OPENING, OPENED, CLOSED, RELEASING, RELEASED;

  public static int index(SessionStates state) {
    return state.ordinal();
  }

  public static String describe(SessionStates state) {
    return state.name();
  }
}
