/*
 * Another unchanged step in the wrapper chain, forwarding the device and handler upward.
 */
package compat;

import android.hardware.camera2.CameraDevice;

public class DeviceApi28 extends DeviceApi24 {

  public DeviceApi28(CameraDevice device, HandlerWrapper handler) {
    super(device, handler);
  }
}
