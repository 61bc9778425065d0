/*
 * Puts a full-screen, transparent system overlay window over other apps and draws a coloured
 * border around its edges by changing the stroke of its background drawable. show adds the window
 * with a zero-width stroke, so nothing is visible until an updateBorder call sets a width. hide
 * removes the window, after which updateBorder does nothing until show runs again.
 */
package com.sytavik.sytavik._ActivityMain;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

public class ScreenBorderOverlay {

    /**
     * Shared instance from getInstance; the context passed on later calls is ignored.
     */
    private static ScreenBorderOverlay instance;
    private final Context appContext;
    private final WindowManager windowManager;

    private View overlayView;

    private GradientDrawable borderDrawable;

    public ScreenBorderOverlay(Context context) {
        // The application context is kept, so the overlay holds no activity.
        this.appContext = context.getApplicationContext();
        this.windowManager = (WindowManager) appContext.getSystemService(Context.WINDOW_SERVICE);
    }

    private int dpToPx(int dp) {
        float density = appContext.getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds to the nearest pixel: 2 dp at density 2.75 is 5.5, giving 6.
        return (int) (dp * density + 0.5f);
    }

    public static synchronized ScreenBorderOverlay getInstance(Context context) {
        if (instance == null) {
            instance = new ScreenBorderOverlay(context);
        }
        return instance;
    }

    public void hide() {
        if (overlayView != null) {
            windowManager.removeView(overlayView);
            overlayView = null;
            borderDrawable = null;
        }
    }

    public void show(int initialColor) {
        // Calling show again while shown keeps the existing window and its border.
        if (overlayView != null) {
            return;
        }

        borderDrawable = new GradientDrawable();
        borderDrawable.setColor(Color.TRANSPARENT);
        borderDrawable.setStroke(0, initialColor);

        overlayView = new FrameLayout(appContext);
        overlayView.setBackground(borderDrawable);

        // TYPE_APPLICATION_OVERLAY is the overlay type from API 26 on; older versions get
        // TYPE_PHONE.
        int overlayType = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : setLayoutParms_TypePhone_desperrt();

        // Not focusable and not touchable, so input passes through to what lies under the border;
        // the layout flags let the window cover the whole screen.
        WindowManager.LayoutParams params =
                new WindowManager.LayoutParams(
                        WindowManager.LayoutParams.MATCH_PARENT,
                        WindowManager.LayoutParams.MATCH_PARENT,
                        overlayType,
                        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE |
                                WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN |
                                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                        PixelFormat.TRANSLUCENT
                );

        windowManager.addView(overlayView, params);
    }

    private int getMaxBorderPx() {
        DisplayMetrics metrics = appContext.getResources().getDisplayMetrics();
        int w = metrics.widthPixels;
        int h = metrics.heightPixels;
        // The shorter screen side is the base for the relative thickness.
        return Math.min(w, h);
    }

    private int setLayoutParms_TypePhone_desperrt() {
        return WindowManager.LayoutParams.TYPE_PHONE;
    }

    public void updateBorder(int color, int thicknessRef) {
        // Thickness scales with the shorter side and truncates: on a 1080 by 2400 pixel screen,
        // thicknessRef 48 gives 1080 * 48 / 480 = 108 pixels.
        int thickness = (getMaxBorderPx() * thicknessRef) / 480;

        if (borderDrawable != null) {
            borderDrawable.setStroke(thickness, color);
            overlayView.invalidate();
        }
    }

    /**
     * An int argument selects the other overload, so a float here means dp, not a share of the
     * screen; 2.9 becomes 2 dp.
     */
    public void updateBorder(int color, float borderThickness) {
        // The float is cut to whole dp and converted to pixels, then used directly as the stroke
        // width.
        int thickness = dpToPx((int) borderThickness);
        if (borderDrawable != null) {
            borderDrawable.setStroke(thickness, color);
            overlayView.invalidate();
        }
    }
}
