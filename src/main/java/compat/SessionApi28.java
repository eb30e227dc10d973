/*
 * Wraps a capture session and its handler by storing both through the legacy base class.
 */
package compat;

import android.hardware.camera2.CameraCaptureSession;

import legacy.LegacyImpl;

public class SessionApi28 extends LegacyImpl {

  public SessionApi28(CameraCaptureSession session, HandlerWrapper handler) {
    super(session, handler);
  }
}
