// Stand-in for com.budiyev.android.codescanner.CodeScanner of the budiyev code-scanner library,
// which no registry serves: shows the back camera's preview in a CodeScannerView and decodes its
// frames as QR codes with ZXing core. Without a camera (or without the permission) it shows
// nothing and decodes nothing. Only the members the app uses.
package com.budiyev.android.codescanner;

import android.content.Context;
import android.hardware.Camera;
import android.view.SurfaceHolder;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.io.IOException;

@SuppressWarnings("deprecation")
public class CodeScanner implements SurfaceHolder.Callback, Camera.PreviewCallback {
    private final CodeScannerView view;
    private final QRCodeReader reader = new QRCodeReader();
    private DecodeCallback decodeCallback;
    private Camera camera;
    private boolean previewWanted;
    private boolean surfaceReady;

    public CodeScanner(Context context, CodeScannerView view) {
        this.view = view;
        view.previewView.getHolder().addCallback(this);
    }

    public void setDecodeCallback(DecodeCallback callback) {
        decodeCallback = callback;
    }

    /** Starts the preview now, or as soon as the preview surface exists. */
    public void startPreview() {
        previewWanted = true;
        if (surfaceReady) openCamera();
    }

    public void releaseResources() {
        previewWanted = false;
        closeCamera();
    }

    private void closeCamera() {
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    /** Decodes one NV21 frame; returns the code, or null when the frame holds none. */
    private Result decode(byte[] frame, int width, int height) {
        try {
            return reader.decode(new BinaryBitmap(new HybridBinarizer(
                    new PlanarYUVLuminanceSource(frame, width, height, 0, 0, width, height, false))));
        } catch (ReaderException e) {
            return null;
        } finally {
            reader.reset();
        }
    }

    private void openCamera() {
        if (camera != null) return;
        try {
            camera = Camera.open();
            if (camera == null) return;
            camera.setPreviewDisplay(view.previewView.getHolder());
            camera.setPreviewCallback(this);
            camera.startPreview();
        } catch (RuntimeException | IOException e) {
            closeCamera();
        }
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera cam) {
        Camera.Size size = cam.getParameters().getPreviewSize();
        Result result = decode(data, size.width, size.height);
        if (result != null && decodeCallback != null) decodeCallback.onDecoded(result);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;
        if (previewWanted) openCamera();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceReady = false;
        closeCamera();
    }
}
