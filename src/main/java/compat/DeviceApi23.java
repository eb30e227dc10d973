/*
 * Adds nothing to the legacy base; it passes the device and handler up.
 */
package compat;

import android.hardware.camera2.CameraDevice;

import legacy.LegacyImpl;

public class DeviceApi23 extends LegacyImpl {

  public DeviceApi23(CameraDevice device, HandlerWrapper handler) {
    super(device, handler);
  }
}
