/*
 * Holds camera characteristics and passes each typed key lookup directly to them, returning
 * whatever they return.
 */
package compat;

import android.hardware.camera2.CameraCharacteristics;

public class CharacteristicsWrapper {
  public final CameraCharacteristics characteristics;

  public CharacteristicsWrapper(CameraCharacteristics characteristics) {
    this.characteristics = characteristics;
  }

  public <T> T get(CameraCharacteristics.Key<T> key) {
    return characteristics.get(key);
  }
}
