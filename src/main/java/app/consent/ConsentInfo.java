package app.consent;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import app.consent.internal.DeviceIdProvider;
import app.consent.internal.TestDeviceCheck;

/** ConsentInfo holds the debug settings of a consent information request. */
public class ConsentInfo {
  private final boolean debugDevice;
  private final int debugGeography;

  /**
   * The debug flag arrives already computed by build(); the geography value is read back from the
   * builder through its static accessor.
   */
  ConsentInfo(boolean isDebugDevice, Builder builder, BuilderAccess access) {
    this.debugDevice = isDebugDevice;
    this.debugGeography = Builder.getDebugGeography(builder);
  }

  /** Returns true if device is set as a consent debug device. */
  public boolean isDebugDevice() {
    return this.debugDevice;
  }

  /** Returns the debug geography setting of the consent information request. */
  public int getDebugGeography() {
    return this.debugGeography;
  }

  /** Builder for ConsentInfo. */
  public static class Builder {

    private final Context appContext;
    private final List testDeviceIds = new ArrayList();
    private boolean forceDebug;
    private int debugGeography = 0;

    public Builder(Context applicationContext) {
      // Keeps the application context so the builder does not hold an Activity.
      this.appContext = applicationContext.getApplicationContext();
    }

    public ConsentInfo build() {
      // Any one of the three conditions turns debug on. The device id is looked up only when the
      // test-environment check is false.
      boolean debug = TestDeviceCheck.isTestEnvironment(true)
          || testDeviceIds.contains(DeviceIdProvider.getDeviceId(appContext)) || forceDebug;
      return new ConsentInfo(debug, this, null);
    }

    static int getDebugGeography(Builder builder) {
      return builder.debugGeography;
    }
  }
}
