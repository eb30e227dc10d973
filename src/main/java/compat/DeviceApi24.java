/*
 * Extends the previous level's wrapper unchanged, forwarding the device and handler.
 */
package compat;

import android.hardware.camera2.CameraDevice;

public class DeviceApi24 extends DeviceApi23 {

  public DeviceApi24(CameraDevice device, HandlerWrapper handler) {
    super(device, handler);
  }
}
