/*
 * Wraps a compat object whose class is chosen by the running API level, and uses an int tag to say
 * how that object should be cast and used. Each specialised constructor picks an implementation
 * for a capture session, a camera device or input content. The static factory builds a wrapper
 * around dynamic range profiles, falling back to a shared default. As a ResultCallback, a failure
 * either runs session-open failure handling (tag 0) or tears down a SessionHandle and the sessions
 * listed before it (any other tag).
 */
package camera;

import android.content.ClipDescription;
import android.graphics.ImageFormat;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.params.DynamicRangeProfiles;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.util.Size;

import java.util.Objects;
import java.util.concurrent.CancellationException;

import compat.CharacteristicsWrapper;
import compat.DeviceApi23;
import compat.DeviceApi24;
import compat.DeviceApi28;
import compat.HandlerWrapper;
import compat.SessionApi28;
import futures.ResultCallback;
import inputcontent.InputContentApi25;
import legacy.LegacyImpl;
import legacycontent.ContentInfoHolder;
import ranges.DefaultRanges;
import ranges.ProfilesWrapper;

/**
 * Holds one of several compat implementations or callbacks; {@link #type} tells which one
 * {@link #impl} is.
 */
public class CompatWrapper implements ResultCallback {

  /**
   * Tag that fixes the class of impl: the constructors set 2 for input content, 3 for a capture
   * session and 5 for a camera device, and the factory sets 8 for profiles.
   */
  public final int type;
  /**
   * Callers must cast this to the class that matches type, or they get a ClassCastException.
   */
  public final Object impl;

  public CompatWrapper(Object impl, int type) {
    this.type = type;
    this.impl = impl;
  }

  /**
   * On API 28 and above the handler is not passed on; older levels wrap it in a HandlerWrapper.
   */
  public CompatWrapper(CameraCaptureSession session, Handler handler) {
    type = 3;
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
      impl = new SessionApi28(session, null);
    } else {
      impl = new LegacyImpl(session, new HandlerWrapper(handler));
    }
  }

  /**
   * Builds a wrapper around the dynamic range profiles of the given characteristics.
   *
   * @param characteristics the characteristics to read the profiles from.
   * @return a wrapper of the profiles, or the default one if they are not available.
   */
  public static CompatWrapper fromCameraCharacteristics(CharacteristicsWrapper characteristics) {
    // Stays null below API 33, or when the characteristics report no profiles, so the shared
    // default is returned in those cases.
    CompatWrapper wrapper = null;
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
      final DynamicRangeProfiles dynamicRangeProfiles =
        characteristics.get(
          CameraCharacteristics.REQUEST_AVAILABLE_DYNAMIC_RANGE_PROFILES);
      if (dynamicRangeProfiles != null) {
        android.support.v4.media.session.Preconditions.checkState("DynamicRangeProfiles can only be converted to"
            + " DynamicRangesCompat on API 33 or higher.",
          Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU);
        wrapper =
          new CompatWrapper(new ProfilesWrapper(dynamicRangeProfiles), 8);
      }
    }
    if (null == wrapper) {
      wrapper = DefaultRanges.DEFAULT;
    }
    return wrapper;
  }

  /**
   * Returns the output sizes of the wrapped {@link StreamConfigurationMap} for a format.
   *
   * @param format the image format; {@link ImageFormat#PRIVATE} is looked up through
   *               {@link SurfaceTexture}.
   * @return the supported output sizes.
   */
  public Size[] getOutputSizes(int format) {
    // Only valid when impl is a StreamConfigurationMap.
    return (format == ImageFormat.PRIVATE)
      ? ((StreamConfigurationMap) impl).getOutputSizes(
      SurfaceTexture.class)
      : ((StreamConfigurationMap) impl).getOutputSizes(
        format);
  }
  /**
   * A callback including a payload passed when an asynchronous operation completes.
   */
  @Override
  public void onSuccess(Object result) {
    // Both branches cast to Void, so a null result passes and any other object throws
    // ClassCastException.
    switch (type) {
      case 0: {
        @SuppressWarnings("unused") Void value = (Void) result;
        break;
      }
      default: {
        @SuppressWarnings("unused") Void value = (Void) result;
        break;
      }
    }
  }

  /**
   * A callback for failed asynchronous operations.
   */
  @Override
  public void onFailure(Throwable exception) {
    switch (type) {
      case 0: {
        handleOpenFailure(exception);
        break;
      }
      default: {
        // For every tag other than 0, impl must be a SessionHandle.
        SessionHandle session = (SessionHandle) impl;
        session.finishClose();
        session.resources.release();

        SessionRegistry registry = session.registry;

        // Walks the snapshot in order, closing and releasing each session that comes before the
        // failed one and stopping at it. Sessions after it are left alone, and if the failed
        // session is not in the snapshot, every listed session is released.
        for (SessionHandle other : registry.snapshotSessions()) {
          if (other == session) {
            break;
          }
          other.finishClose();
          other.resources.release();
        }

        // The registry lock guards creatingSessions, so removal happens under it.
        synchronized (registry.lock) {
          registry.creatingSessions.remove(session);
        }
      }
    }
  }
  public CompatWrapper(CameraDevice cameraDevice, Handler handler) {
    type = 5;
    final int sdk = Build.VERSION.SDK_INT;
    if (sdk >= Build.VERSION_CODES.P) {
      // On API 28 and above, a null cameraDevice throws NullPointerException here. Lower levels
      // pass it on unchecked.
      impl = new DeviceApi28(Objects
        .requireNonNull(cameraDevice), null);
    } else if (sdk >= Build.VERSION_CODES.N) {
      impl = new DeviceApi24(cameraDevice, new HandlerWrapper(handler));
    } else if (sdk >= Build.VERSION_CODES.M) {
      impl = new DeviceApi23(cameraDevice, new HandlerWrapper(handler));
    } else {
      impl = new LegacyImpl(cameraDevice, new HandlerWrapper(handler));
    }
  }

  private void handleOpenFailure(Throwable throwable) {
    // The controller lock is held across stopping the opener, reading the state and aborting, so
    // the state cannot change between the check and the abort.
    synchronized (((SessionController) impl).lock) {
      ((SessionController) impl).sessionOpener.stop();

      // Only state indices 3, 5 and 6 react to the failure; other states just stop the opener.
      switch (SessionStates.index(((SessionController) impl).state)) {
        case 3:
        case 5:
        case 6:
          // A cancellation is neither logged nor aborted; any other failure in these states logs
          // the state description and aborts the controller.
          if (!(throwable instanceof CancellationException)) {
            log.Logger.error("CaptureSession",
              "Opening session with fail ".concat(SessionStates.describe(((SessionController) impl).state)), throwable);
            ((SessionController) impl).abort();
          }
          break;
      }
    }
  }

  public CompatWrapper(Uri contentUri, ClipDescription description, Uri linkUri) {
    type = 2;
    // InputContentApi25 is used from API 25 (N_MR1); older levels store the same three values in a
    // ContentInfoHolder.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
      impl = new InputContentApi25(contentUri, description, linkUri);
    } else {
      impl = new ContentInfoHolder(contentUri, description, linkUri, 28);
    }
  }
}
