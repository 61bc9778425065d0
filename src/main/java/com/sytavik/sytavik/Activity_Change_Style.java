package com.sytavik.sytavik;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import unnamed.DispatchRunnable2;

public class Activity_Change_Style extends AppCompatActivity {

    private final String TAG = "Activity_Change_Style : ";

    /**
     * Clears the content of an ImageView.
     * This method removes the current drawable from the ImageView, effectively
     * clearing any image that was being displayed.
     *
     * @param aImage The ImageView from which the content should be cleared.
     */
    public static void clearImageView(ImageView aImage) {
        clearImage(aImage);
    }


    /**
     * Sets the image drawable of the specified ImageView to null,
     * effectively removing any image that is currently displayed.
     *
     * @param aImage The ImageView from which the image should be removed.
     *               This parameter should not be null.
     */
    private static void clearImage(ImageView aImage) {
        aImage.setImageDrawable(null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activty_change_style);
        Allgemeine_Routienen.setScreen(true, true, getWindow());
        try {
            // The screenshot arrives as encoded image bytes in the "ScreenShot" extra. If the
            // extra is missing or empty, the activity just shows its layout.
            byte[] aByteArray = getIntent().getByteArrayExtra("ScreenShot");
            if (aByteArray != null) {
                if (aByteArray.length > 0) {
                    Bitmap bitmap = BitmapFactory.decodeByteArray(aByteArray, 0, aByteArray.length);
                    // decodeByteArray returns null for bytes it cannot decode. In that case
                    // nothing is shown or animated.
                    if (bitmap != null) {
                        ImageView imageView = findViewById(R.id.imageViewScreenshot);
                        imageView.setImageBitmap(bitmap);
                        // The screenshot shrinks to nothing and fades out over 2000 ms.
                        imageView.animate()
                                .scaleY(0.0f)
                                .scaleX(0.0f)
                                .alpha(0.0f)
                                .setDuration(2000);

                        // Runs 200 ms after the 2000 ms animation ends.
                        imageView.postDelayed(new DispatchRunnable2(imageView, 1), 2200);
                    }
                }
            }

        } catch (Exception e) {
            // A failure is only logged, and the activity stays open.
            Application_Main.Logger.warn(TAG + "Fehler beim übertragen vom Screenshot  e:{}", String.valueOf(e));
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The activity finishes whenever it loses the foreground, so it is never resumed.
        finish();
    }
}
