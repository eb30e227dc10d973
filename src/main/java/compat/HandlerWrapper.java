/*
 * Holds an Android handler so it can be passed around as one value.
 */
package compat;

import android.os.Handler;

public class HandlerWrapper {
  public final Handler handler;

  public HandlerWrapper(Handler handler) {
    this.handler = handler;
  }
}
