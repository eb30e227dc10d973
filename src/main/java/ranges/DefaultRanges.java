package ranges;

import camera.CompatWrapper;

/** Standard dynamic range, for cameras that report no profiles. */
public class DefaultRanges {
  public static final CompatWrapper DEFAULT = new CompatWrapper(new DefaultRanges(), 8);
}
