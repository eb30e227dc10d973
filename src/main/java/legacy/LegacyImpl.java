/*
 * Base wrapper that stores a camera object, untyped, together with the handler that goes with it.
 */
package legacy;

import compat.HandlerWrapper;

public class LegacyImpl {
  public final Object camera;
  public final HandlerWrapper handler;

  public LegacyImpl(Object camera, HandlerWrapper handler) {
    this.camera = camera;
    this.handler = handler;
  }
}
