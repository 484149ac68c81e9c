/*
 * Sets how far a window may extend into the display cutout by writing the given mode straight into
 * its layout params.
 */
package compat;

import android.view.WindowManager;

public abstract class WindowAttributesHelper {

    /** How the window may use the display cutout area (API 28+). */
    public static void setCutoutMode(WindowManager.LayoutParams lp, int mode) {
        lp.layoutInDisplayCutoutMode = mode;
    }
}
