/*
 * Sets an activity's status bar colour from a colour code given as text; Color.parseColor throws
 * IllegalArgumentException on a malformed code.
 */
package util;

import android.app.Activity;
import android.graphics.Color;

public class ThemeHelper {

    public void applyStatusBarColor(Activity activity, String colorCode) {
        activity.getWindow().setStatusBarColor(Color.parseColor(colorCode));
    }
}
