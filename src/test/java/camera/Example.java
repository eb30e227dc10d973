/*
 * Prints the implementation that CompatWrapper chooses for characteristics with no dynamic range
 * profiles, and for a content URI with an image description, so the choices can be checked by eye.
 */
package camera;

import android.content.ClipDescription;
import android.net.Uri;
import compat.CharacteristicsWrapper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCameraCharacteristics;

@RunWith(RobolectricTestRunner.class)
public class Example {

  @Test
  public void run() {
    System.out.println(CompatWrapper.fromCameraCharacteristics(new CharacteristicsWrapper(
      ShadowCameraCharacteristics.newCameraCharacteristics())).impl);
    System.out.println(new CompatWrapper(Uri.parse("content://camera/1"),
      new ClipDescription("photo", new String[] {"image/png"}), null).impl);
  }
}
