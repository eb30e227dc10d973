/*
 * Checks under Robolectric how CompatWrapper picks an implementation for the SDK level set by
 * reflection, and how its failure callback behaves. Device and session wrappers are compared with
 * the class expected at each level. Characteristics lookups are compared with the shared default
 * range object, size queries with a built stream map, and input content with both holder types.
 * The last two tests drive onFailure, first with a session controller and then with a registry of
 * handles, and check the resulting states, logs, closed flags and surfaces.
 */
package camera;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipDescription;
import android.graphics.*;
import android.hardware.camera2.*;
import android.hardware.camera2.params.DynamicRangeProfiles;
import android.net.Uri;
import android.os.*;
import android.util.Size;
import android.view.Surface;
import compat.*;
import inputcontent.InputContentApi25;
import java.util.List;
import java.util.concurrent.CancellationException;
import legacy.LegacyImpl;
import legacycontent.ContentInfoHolder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;
import org.robolectric.util.ReflectionHelpers;
import ranges.*;

@RunWith(RobolectricTestRunner.class)
public class CompatWrapperTest {
  /**
   * Callbacks are posted to the main looper, which the tests must idle before they see results.
   */
  private final Handler handler = new Handler(Looper.getMainLooper());

  /**
   * Overwrites Build.VERSION.SDK_INT for the rest of the test, so every wrapper built after a call
   * sees the new level.
   */
  private static void setSdk(int sdk) {
    ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
  }

  @Test
  public void wrapsDeviceForApiLevel() throws Exception {
    CameraManager manager = RuntimeEnvironment.getApplication().getSystemService(CameraManager.class);
    // Registers a fake camera with id 0 so that openCamera can succeed.
    shadowOf(manager).addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics());
    CameraDevice[] device = new CameraDevice[1];
    manager.openCamera("0", new CameraDevice.StateCallback() {
      @Override public void onOpened(CameraDevice opened) {
        device[0] = opened;
      }

      @Override public void onDisconnected(CameraDevice opened) {}

      @Override public void onError(CameraDevice opened, int error) {}
    }, handler);
    // onOpened runs through the handler, so device[0] stays null until the looper is idled here.
    shadowOf(Looper.getMainLooper()).idle();
    // At the default level the wrapper is expected to hold a DeviceApi28 around the very same
    // device object.
    assertSame(device[0], ((DeviceApi28) new CompatWrapper(device[0], handler).impl).camera);
    assertThrows(NullPointerException.class, () -> new CompatWrapper((CameraDevice) null, handler));
    Class<?>[] classes = {LegacyImpl.class, DeviceApi23.class, DeviceApi24.class};
    // Levels 22, 23 and 24 map in turn to LegacyImpl, DeviceApi23 and DeviceApi24, so for i = 1
    // the level is 23 and the class must be exactly DeviceApi23.
    for (int i = 0; i < 3; i++) {
      setSdk(22 + i);
      LegacyImpl impl = (LegacyImpl) new CompatWrapper(device[0], handler).impl;
      assertEquals(classes[i], impl.getClass());
      assertSame(handler, impl.handler.handler);
    }
  }

  @Test
  public void wrapsSessionForApiLevel() {
    // At the default level, a null session gives a SessionApi28 whose handler field is null, while
    // at level 27 the legacy wrapper keeps the handler.
    assertNull(((SessionApi28) new CompatWrapper((CameraCaptureSession) null, handler).impl).handler);
    setSdk(27);
    assertSame(handler, ((LegacyImpl) new CompatWrapper((CameraCaptureSession) null, handler).impl)
      .handler.handler);
  }

  @Test
  public void readsDynamicRanges() {
    CharacteristicsWrapper wrapped =
      new CharacteristicsWrapper(ShadowCameraCharacteristics.newCameraCharacteristics());
    // Characteristics without the dynamic range profiles key give back the shared default instance
    // itself.
    assertSame(DefaultRanges.DEFAULT, CompatWrapper.fromCameraCharacteristics(wrapped));
    DynamicRangeProfiles profiles = new DynamicRangeProfiles(new long[] {DynamicRangeProfiles.HLG10, 0, 0});
    shadowOf(wrapped.characteristics).set(CameraCharacteristics.REQUEST_AVAILABLE_DYNAMIC_RANGE_PROFILES, profiles);
    // Once the key is set, the wrapper must hold the same profiles object that was stored.
    assertSame(profiles, ((ProfilesWrapper) CompatWrapper.fromCameraCharacteristics(wrapped).impl).profiles);
  }

  @Test
  public void looksUpOutputSizes() {
    Size yuv = new Size(1, 1);
    Size surface = new Size(2, 2);
    // Each format gets its own size, so a mix-up between formats would show as the wrong size.
    CompatWrapper wrapper = new CompatWrapper(StreamConfigurationMapBuilder.newBuilder()
      .addOutputSize(ImageFormat.YUV_420_888, yuv).addOutputSize(ImageFormat.PRIVATE, surface).build(), 0);
    assertEquals(surface, wrapper.getOutputSizes(ImageFormat.PRIVATE)[0]);
    assertEquals(yuv, wrapper.getOutputSizes(ImageFormat.YUV_420_888)[0]);
  }

  @Test
  public void holdsInputContent() {
    Uri content = Uri.parse("content://camera/1");
    ClipDescription description = new ClipDescription("photo", new String[] {"image/png"});
    // At the default level the content URI is expected to be held by a platform InputContentInfo.
    assertSame(content, ((InputContentApi25) new CompatWrapper(content, description, null).impl)
      .info.getContentUri());
    assertThrows(IllegalArgumentException.class,
      () -> new CompatWrapper(Uri.parse("file:///photo"), description, null));
    // At level 24 the plain holder is used instead, and it keeps the same URI object.
    setSdk(24);
    assertSame(content, ((ContentInfoHolder) new CompatWrapper(content, description, null).impl).contentUri);
  }

  @Test
  public void handlesOpenFailureByState() {
    SessionController controller = new SessionController();
    CompatWrapper callback = new CompatWrapper(controller, 0);
    controller.state = SessionStates.OPENING;
    // A cancellation while OPENING should stop the opener, leave the state unchanged and log
    // nothing.
    callback.onFailure(new CancellationException());
    assertTrue(controller.sessionOpener.stopped);
    assertEquals(SessionStates.OPENING, controller.state);
    // Any other failure while OPENING moves the state to RELEASED and writes one log entry.
    callback.onFailure(new Exception());
    assertEquals(SessionStates.RELEASED, controller.state);
    controller.state = SessionStates.OPENED;
    // In OPENED a failure leaves the state alone and logs nothing, so exactly one entry is
    // expected, and it names OPENING.
    callback.onFailure(new Exception());
    assertEquals(SessionStates.OPENED, controller.state);
    assertEquals("Opening session with fail OPENING",
      ShadowLog.getLogsForTag("CaptureSession").get(0).msg);
    assertEquals(1, ShadowLog.getLogsForTag("CaptureSession").size());
  }

  @Test
  public void closesSessionsUpToFailedOne() {
    SessionRegistry registry = new SessionRegistry();
    SessionHandle[] sessions = new SessionHandle[3];
    for (int i = 0; i < 3; i++) {
      // Each handle gets its own surface, so the test can tell which surfaces were released.
      sessions[i] = new SessionHandle(registry, new Surface(new SurfaceTexture(0)));
      registry.creatingSessions.add(sessions[i]);
    }
    // A failure on the middle handle should close that handle and every handle created before it,
    // in registry order.
    new CompatWrapper(sessions[1], 3).onFailure(new Exception());
    for (int i = 0; i < 3; i++) {
      // Handles 0 and 1 end closed with invalid surfaces, while handle 2 stays open with a valid
      // surface.
      assertEquals(i < 2, sessions[i].closed);
      assertEquals(i == 2, sessions[i].resources.isValid());
    }
    // Only the failed handle should leave the registry; the earlier closed handle stays listed and
    // the order is kept.
    assertEquals(List.of(sessions[0], sessions[2]), registry.snapshotSessions());
  }
}
