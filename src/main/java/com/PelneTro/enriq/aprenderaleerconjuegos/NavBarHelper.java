/*
 * Measures the navigation bar as the pixel difference between the display's real size and its
 * usable size, and stores that Point at construction. The constructor also looks up the platform's
 * navigation-bar dimension for the current orientation.
 */
package com.PelneTro.enriq.aprenderaleerconjuegos;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Point;
import android.view.Display;
import android.view.WindowManager;

public class NavBarHelper {
    public final Point navBarSize;

    public NavBarHelper(Context context) {
        // Determine height of navigation bar, if present
        Resources res = context.getResources();
        int orientation = res.getConfiguration().orientation;
        // Orientation picks which resource name to look up. getIdentifier returns 0 when the
        // platform defines no such resource.
        int resourceId = res.getIdentifier(
                (orientation == Configuration.ORIENTATION_PORTRAIT) ?
                        "navigation_bar_height" : "navigation_bar_height_landscape",
                "dimen", "android");
        if (resourceId > 0)
            res.getDimensionPixelSize(resourceId);
        navBarSize = computeNavBarSize(context);
    }

    public static Point computeNavBarSize(Context context) {
        Point bounds = new Point();
        Point actualSize = new Point();
        WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        if (wm != null) {
            Display display = wm.getDefaultDisplay();
            display.getSize(bounds);
            display.getRealSize(actualSize);
        }
        // Example: a real size of 1080x2340 with a usable size of 1080x2214 gives (0,126). With no
        // WindowManager, both points stay (0,0) and so does the result.
        return new Point(actualSize.x - bounds.x, actualSize.y - bounds.y);
    }
}
