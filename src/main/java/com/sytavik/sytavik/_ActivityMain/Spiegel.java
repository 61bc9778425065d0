/*
 * Shows the front camera's live preview in the activity's mirror SurfaceView. The constructor
 * takes the view's Surface, finds the first front-facing camera and opens it. The open callback
 * then builds a repeating preview request aimed at that Surface, inside a capture session whose
 * callbacks run on a separate HandlerThread. The session and the camera device are shared fields
 * that these callbacks set. onPause or the destruction of the surface closes them again, session
 * first.
 */
package com.sytavik.sytavik._ActivityMain;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.params.OutputConfiguration;
import android.hardware.camera2.params.SessionConfiguration;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;

import com.sytavik.sytavik.Application_Main;
import com.sytavik.sytavik.R;
import com.sytavik.sytavik.motionsensor.MotionDetector;

import java.util.Collections;

public class Spiegel {
	private final Activity_Main activity_main;
	private final SurfaceView surfaceView;
	private Surface surface;
	private static final String TAG = "Spiegel : ";
	private CameraDevice cameraDevice;
	private Handler backgroundHandler;
	private CaptureRequest.Builder captureRequestBuilder;
	private CameraCaptureSession cameraCaptureSession;
	private String frontCameraId="";

	/**
	 * Konstruktor
	 * @param activity_main  : Daten der übergeordneten Activity
	 */
	public Spiegel(Activity_Main activity_main) {
		this.activity_main = activity_main;
		// The Surface is read from this view's holder, and that same Surface becomes both the
		// request target and the session output further down.
		surfaceView = activity_main.findViewById(R.id.surfaceView_Spiegel);
		setupSurfaceHolder();
		// Must run before openCamera, which returns silently when this stays null.
		frontCameraId = getFrontCameraId();
		openCamera();
	}

	/**
	 * Session öffnen
	 */
	@RequiresApi(api = Build.VERSION_CODES.P)
	private void createCameraPreviewSession() {
		// The annotation does not stop onOpened from calling this, so the version is checked at
		// runtime. Below Android 9 only a toast and a warning are produced.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
			try {
				// Requests per Capture Request erzeugen. Liefert Standardwerte für die Preview
				captureRequestBuilder = cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
				// The builder is kept in a field because onConfigured builds the repeating request
				// from it later.
				captureRequestBuilder.addTarget(surface);

				// Hintergrund-Thread für die CaptureSession erzeugen
				HandlerThread thread = new HandlerThread("CameraBackground");
				// A new thread is started for every session. The quitSafely calls below end it on
				// failure, on close or when creating the session throws.
				thread.start();
				backgroundHandler = new Handler(thread.getLooper());

				OutputConfiguration outputConfig = new OutputConfiguration(surface);
				SessionConfiguration sessionConfiguration = new SessionConfiguration(SessionConfiguration.SESSION_REGULAR,
						Collections.singletonList(outputConfig),				// Liste der Fläche
						new MotionDetector.MyHandlerExecutor(backgroundHandler),
						new CameraCaptureSession.StateCallback() {
							@Override
							public void onConfigured(@NonNull CameraCaptureSession session) {
								// The device field is cleared by onPause, surfaceDestroyed,
								// onDisconnected and onError. If that happened while the session
								// was still being configured, the session is not stored or
								// started.
								if (cameraDevice == null) return;

								// Festhalten der erzeugten CaptureSession
								cameraCaptureSession = session;
								try {
									// Für Spiegelbild
									cameraCaptureSession.setRepeatingRequest(captureRequestBuilder.build(), null, backgroundHandler);

								} catch (CameraAccessException e) {
									logWarn("sessionConfiguration e:" + e);
								}
							}

							@Override
							public void onConfigureFailed(@NonNull CameraCaptureSession session) {
								// No session exists, so its thread is ended here.
								thread.quitSafely();
							}

							@Override
							public void onClosed(@NonNull CameraCaptureSession session) {
								// Runs after close() from onPause or surfaceDestroyed and ends
								// that session's background thread.
								thread.quitSafely();
							}
						});
				try {
					cameraDevice.createCaptureSession(sessionConfiguration);
				} catch (CameraAccessException e) {
					thread.quitSafely();
					// Rethrown so the outer catch logs it, after the unused thread has been
					// stopped.
					throw e;
				}
			} catch (CameraAccessException e) {
				logWarn("createCameraPreviewSession e:" + e);
			}
		} else {
			Toast.makeText(activity_main.get_Context(), activity_main.get_Context().getResources().getString(R.string.Text_Camera_erst_ab_Android_Version), Toast.LENGTH_LONG).show();
			logWarn("erst ab Android 9");
		}

	}

	/**
	 * Its callbacks run on the activity's handler, as passed to openCamera. onOpened stores the
	 * device and starts the preview session; disconnect and error close the device and clear the
	 * field.
	 */
	private final CameraDevice.StateCallback stateCallback = new CameraDevice.StateCallback() {
		@Override
		public void onOpened(@NonNull CameraDevice camera) {
			cameraDevice = camera;
			createCameraPreviewSession();
		}

		@Override
		public void onDisconnected(@NonNull CameraDevice camera) {
			camera.close();
			cameraDevice = null;
		}

		@Override
		public void onError(@NonNull CameraDevice camera, int error) {
			camera.close();
			cameraDevice = null;
		}
	};

	/**
	 * Ermitteln der ID der vorderen Kamera
	 * @return Id der vorderen Kamera
	 */
	private String getFrontCameraId() {
		// Walks the camera ids in the manager's order and returns the first one whose LENS_FACING
		// is FRONT. It returns null when there is none or when access throws.
		CameraManager cameraManager = (CameraManager) activity_main.get_Context().getSystemService(Context.CAMERA_SERVICE);

		try {
			for (String cameraId : cameraManager.getCameraIdList()) {
				CameraCharacteristics cameraCharacteristics = cameraManager.getCameraCharacteristics(cameraId);
				// LENS_FACING can be absent, so the Integer is null-checked before it is compared.
				Integer cameraOrientation = cameraCharacteristics.get(CameraCharacteristics.LENS_FACING);
				if (cameraOrientation != null && cameraOrientation == CameraCharacteristics.LENS_FACING_FRONT) {
					return cameraId;
				}
			}
		} catch (CameraAccessException e) {
			logWarn("getFrontCameraId e:" + e);
		}
		return null;
	}

	/**
	 * Ausgabe einer Warnung -> Log
	 * @param text : Text
	 */
	private void logWarn(String text) {
		// TAG is prefixed to the format and the text fills its {} placeholder.
		Application_Main.Logger.warn(TAG + "{}", text);
	}

	/**
	 * Kamera öffnen
	 */
	private void openCamera() {
		// No front camera means no preview. The constructor never reaches the empty case because
		// it has already assigned the lookup result.
		if (frontCameraId == null || frontCameraId.isEmpty()) return;

		// Rückgabe Objekt der Kamera (Eckdaten)
		CameraManager cameraManager = (CameraManager) activity_main.getSystemService(Context.CAMERA_SERVICE);
		try {
			// Prüfung auf zulässige Benutzung
			if (ContextCompat.checkSelfPermission(activity_main, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
				Toast.makeText(activity_main.get_Context(), activity_main.get_Context().getResources().getString(R.string.Text_Camera_nach_Berechtigung_Neustarten), Toast.LENGTH_LONG).show();
				return;
			}
			cameraManager.openCamera(frontCameraId, stateCallback, activity_main.get_Handler());
		} catch (CameraAccessException e) {
			logWarn("openCamera e:" + e);
		}

	}

	private void setupSurfaceHolder() {
		SurfaceHolder holder = surfaceView.getHolder();
		surface = holder.getSurface();
		holder.addCallback(new SurfaceHolder.Callback() {
			@Override
			public void surfaceCreated(@NonNull SurfaceHolder holder) {
			}

			@Override
			public void surfaceChanged(@NonNull SurfaceHolder holder, int format, int width, int height) {
			}

			@Override
			public void surfaceDestroyed(@NonNull SurfaceHolder holder) {
				// Same release as onPause, but backgroundHandler is left set here.
				if (cameraCaptureSession != null) {
					cameraCaptureSession.close();
					cameraCaptureSession = null;
				}
				if (cameraDevice != null) {
					cameraDevice.close();
					cameraDevice = null;
				}
			}
		});
	}

	/**
	 * Kamera Aufnahme beenden bei Pausensituation
	 */
	public void onPause() {
		// The session is closed before its device; its onClosed then quits the background thread.
		if (cameraCaptureSession != null) {
			cameraCaptureSession.close();
			cameraCaptureSession = null;
		}
		if (cameraDevice != null) {
			cameraDevice.close();
			cameraDevice = null;
			// The handler is cleared only when a device was open.
			backgroundHandler = null;
		}
	}
}
