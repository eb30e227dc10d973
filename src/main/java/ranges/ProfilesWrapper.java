/*
 * Holds a camera's dynamic range profiles object as given, for later use.
 */
package ranges;

import android.hardware.camera2.params.DynamicRangeProfiles;

public class ProfilesWrapper {
  public final DynamicRangeProfiles profiles;

  public ProfilesWrapper(DynamicRangeProfiles profiles) {
    this.profiles = profiles;
  }
}
