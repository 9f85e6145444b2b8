/*
 * Static helpers. One picks a view from a given instance or a layout id, and the other picks a
 * default in or out animation from a gravity value.
 */
package per.xjx.grid.dialog.internal;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;

import per.xjx.grid.dialog.Database;
import per.xjx.grid.dialog.R;

public class InternalUtils {

    /**
     * Private, since the class has only static members.
     */
    private InternalUtils() {}

    /**
     * @return The given view if one was set, else the resource inflated, else null.
     */
    public static View getView(Context context, int resourceId, View view) {
        if (view != null) {
            return view;
        }
        if (resourceId == Database.INVALID) {
            return null;
        }
        // Inflated with a null root, so the layout's root layout params are not applied, and the
        // caller places the view.
        return LayoutInflater.from(context).inflate(resourceId, null);
    }

    /**
     * @return The default animation for the gravity: TOP slides from and to the top, CENTER
     * fades, and any other gravity slides from and to the bottom.
     */
    public static int getAnimationResource(int gravity, boolean isInAnimation) {
        // Gravity is matched whole, not masked. CENTER | TOP (17 | 48 = 49) equals neither case,
        // so it falls to the bottom slide, as do BOTTOM and 0.
        switch (gravity) {
            case Gravity.TOP:
                return isInAnimation ? R.anim.slide_in_top : R.anim.slide_out_top;
            case Gravity.CENTER:
                return isInAnimation ? R.anim.fade_in : R.anim.fade_out;
            default:
                return isInAnimation ? R.anim.slide_in_bottom : R.anim.slide_out_bottom;
        }
    }
}
