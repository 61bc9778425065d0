/*
 * Runs a low-priority looper thread that samples the front camera about every half second and
 * reports motion to the main activity's handler. The camera is opened on a separate background
 * thread. Each capture session there takes one still frame, copies its luma plane into nextData,
 * nextWidth and nextHeight, and is then closed. On the detector thread, message 249 starts a 239
 * cycle that decodes the stored frame, feeds it to AggregateLumaMotionDetection, starts the next
 * capture and reschedules itself; 248 clears the motion state and 244 shuts everything down. The
 * activity receives message 240 with arg1 1 when motion begins and arg1 0 once no motion was seen
 * for the hold time.
 */
package com.sytavik.sytavik.motionsensor;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.ImageFormat;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.params.OutputConfiguration;
import android.hardware.camera2.params.SessionConfiguration;
import android.media.Image;
import android.media.ImageReader;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.Size;
import android.view.Surface;
import android.widget.Toast;
import androidx.core.content.ContextCompat;

import com.sytavik.sytavik.Allgemeine_Konstanten;
import com.sytavik.sytavik.Application_Main;
import com.sytavik.sytavik.R;
import com.sytavik.sytavik._ActivityMain.Activity_Main;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import unnamed.MainMessageCallback;

public class MotionDetector extends HandlerThread{
	private static final String TAG = "MotionDetector : ";
	/**
	 * Delay in milliseconds between two 239 ticks.
	 */
	private static final int ZYKLUS_Zeit = 500;
	private static final AtomicInteger counterThrad = new AtomicInteger();
	// ___________________________ Felder ______________________
	private final Activity_Main mActivity_Main;
	/**
	 * Hold time in milliseconds after the last detected motion before arg1 0 is sent; the
	 * constructor converts seconds, so 5 becomes 5000.
	 */
	private final int m_Bewegung_Zeit;
	private Handler m_Handler;
	private final AggregateLumaMotionDetection detector;
	/**
	 * Set only by onResume and onPause; while false, no capture is started and 239 ticks only
	 * reschedule themselves.
	 */
	private boolean isResume;
	/**
	 * Camera callbacks and image delivery run on this thread, which is created only if the device
	 * reports a camera.
	 */
	private Handler backgroundHandler;
	private HandlerThread backgroundThread;
	private ImageReader imageReader;

	// Variables to store processed data
	private final AtomicReference<byte[]> nextData = new AtomicReference<>();
	/**
	 * Written by consume on the camera thread and read by the 239 handler on the detector thread.
	 */
	private final AtomicInteger nextWidth = new AtomicInteger();
	private final AtomicInteger nextHeight = new AtomicInteger();
	/**
	 * True from a sent arg1 1 message until the 248 timeout sends arg1 0, so repeated detections
	 * do not resend arg1 1.
	 */
	private boolean lastValueSend = false;

	private CameraDevice mCameraDevice;
	private CameraCaptureSession captureSession;
	private String frontCameraId = "";
	/**
	 * Becomes true with the first motion message and is never reset here.
	 */
	private boolean notFirst;

	// _________________________CallBacks__________________________
	private final CameraDevice.StateCallback stateCallback = new CameraDevice
			.StateCallback() {
		@Override
		public void onDisconnected(CameraDevice camera) {
			// After a disconnect or error the device reference is cleared, so later startPreview
			// calls return at once and the 239 loop keeps running without new frames.
			camera.close();
			mCameraDevice = null;
		}

		@Override
		public void onError(CameraDevice camera, int error) {
			camera.close();
			mCameraDevice = null;
		}

		@Override
		public void onOpened(CameraDevice camera) {
			mCameraDevice = camera;
			// The first capture session is built as soon as the device opens, on the camera
			// background thread.
			startPreview();
		}
	};
	private final ImageReader.OnImageAvailableListener onImageAvailableListener = new ImageReader.OnImageAvailableListener() {
		@Override
		public void onImageAvailable(ImageReader reader) {
			// Closing the session right away limits each session to the single frame requested in
			// onConfigured; the 239 handler opens the next one.
			stopPreview();
			Image img = null;
			try {
				// acquireLatestImage drops any older queued frame and returns null if none is
				// ready.
				img = reader.acquireLatestImage();
				if (img != null) {
					synchronized (this) {
						// Plane 0 of a YUV_420_888 image is the luma plane; its bytes are copied
						// so the data outlives img.close() below.
						final ByteBuffer buffer = img.getPlanes()[0].getBuffer();
						final byte[] byteData = new byte[buffer.remaining()];
						buffer.get(byteData);
						consume(byteData, img.getWidth(), img.getHeight());
					}
				} else {
					logWarn("Image is null");
				}
			} catch (final IllegalStateException e) {
				logWarn("Failed to get image e: " + e);
			} finally {
				// Closing in finally keeps the reader, which holds at most two images, from
				// filling up after an exception.
				if (img != null) {
					img.close();
					logWarn("Image closed");
				}
			}
		}
	};
	// ! Konstruktor ___________________________________________________
	public MotionDetector(Activity_Main Main, int Bewegung_Zeit, int shouldHandleEvent) {
		super(TAG);
		setPriority(MIN_PRIORITY);
		setName("Thread_MotionDetector "+counterThrad.incrementAndGet());
		// The thread must be started before setHandler, because getLooper() blocks until a started
		// thread has its looper.
		start();
		setHandler();
		detector = new AggregateLumaMotionDetection();
		mActivity_Main=Main;
		m_Bewegung_Zeit = Bewegung_Zeit * 1000;

		// Null when no front-facing camera exists; openCamera then returns without opening
		// anything.
		frontCameraId = getFrontCameraId();
		if (frontCameraId == null) {
			Toast.makeText(mActivity_Main.get_Context(), "No front camera found", Toast.LENGTH_LONG).show();
		}

		// Map the chosen sensitivity to the detector's leniency; other values keep the detector's default
		switch (shouldHandleEvent) {
			case 0:
				detector.setLeniency(0);
				break;
			case 1:
				detector.setLeniency(0);
				break;
			case 2:
				detector.setLeniency(2);
				break;
			case 3:
				detector.setLeniency(5);
				break;
			default:
				break;
		}

		// Without a camera feature the background thread is never created and backgroundThread
		// stays null.
		if (checkCameraHardware()) {
			startBackgroundThread();
			openCamera();
		}
	}

	// Entry point for the handler callback
	public static boolean dispatchMessage(MotionDetector detector, Message msg) {
		return detector.handleMessage(msg);
	}

	// ____________________________ Handler CallBack_____________________
	private boolean handleMessage(Message msg) {
		try {
			switch (msg.what) {
				// Periodic tick that analyses the newest stored frame, requests the next one and
				// reschedules itself ZYKLUS_Zeit later, unless an exception is thrown earlier in
				// this case.
				case 239:
					if (isResume) {
						if (nextData.get() != null) {
							if (backgroundThread.isAlive()) {
								int[] img = ImageProcessing.decodeYUV420SPtoLuma(nextData.get(), nextWidth.get(), nextHeight.get());

								if (detector.detect(img, nextWidth.get(), nextHeight.get())) {
									// Motion is reported only on a change from "no motion", or the
									// very first time, so continuous motion sends arg1 1 just
									// once.
									if (!lastValueSend || !notFirst) {
										if (mActivity_Main != null && mActivity_Main.get_Handler() != null) {
											mActivity_Main.get_Handler().sendMessage(Message.obtain(null, 240, 1, 0));
											lastValueSend = true;
											notFirst = true;
										}
									}
									// Each detection pushes the 248 timeout back: with a 5000 ms
									// hold, detections at 0 and 3000 ms make arg1 0 go out at 8000
									// ms.
									if (m_Handler.hasMessages(248))
										m_Handler.removeMessages(248);
									m_Handler.sendEmptyMessageDelayed(248, m_Bewegung_Zeit);
								}
							}
						}
						// Starts a new one-shot capture for the next tick, whether or not this
						// frame was analysed.
						startPreview();
					}
					m_Handler.sendEmptyMessageDelayed(239, ZYKLUS_Zeit);
					break;
				case 244:
					// This runs on this thread, so the looper quit inside beenden takes effect
					// after this message returns.
					beenden();
					break;
				case 248:
					// Sends arg1 0 only when a motion message is outstanding, then rearms the
					// transition for the next detection.
					if (lastValueSend) {
						if (mActivity_Main != null && mActivity_Main.get_Handler() != null) {
							mActivity_Main.get_Handler().sendMessage(Message.obtain(null, 240, 0, 0));
							lastValueSend = false;
						}
					}
					break;
				case 249:
					// Starts the 239 chain; each 249 received starts one more chain.
					m_Handler.sendEmptyMessageDelayed(239, ZYKLUS_Zeit);
					break;
				default:
					break;
			}
		}
		catch (Exception e) { Application_Main.Logger.error(TAG+"handleMessage what: {} Fehler: {}{}", msg.what, Allgemeine_Konstanten.Fehler.Meldung, e.getMessage()); }
		return true;
	}
	private void logWarn(String text) {
		Application_Main.Logger.warn(TAG+"{}", text);
	}

	//_____________________________Hilfsfunktionen __________________________
	private void openCamera() {
		if (frontCameraId == null || frontCameraId.isEmpty()) {
			return;
		}
		CameraManager manager = (CameraManager) mActivity_Main.getSystemService(Context.CAMERA_SERVICE);
		try {
			// The constructor is the only caller, so with the permission denied the camera stays
			// closed until a new MotionDetector is created.
			if (ContextCompat.checkSelfPermission(mActivity_Main,
					Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
				Toast.makeText(mActivity_Main.get_Context(),
						mActivity_Main.get_Context().getResources().getString(R.string.Text_Camera_nach_Berechtigung_Neustarten),
						Toast.LENGTH_LONG).show();
				return;
			}
			// Device callbacks, including onOpened, arrive on backgroundHandler.
			manager.openCamera(frontCameraId, stateCallback, backgroundHandler);

		} catch (CameraAccessException e) {
			logWarn("openCamera e:" + e);
		}
	}
	private String getFrontCameraId() {
		CameraManager manager = (CameraManager) mActivity_Main.get_Context().getSystemService(Context.CAMERA_SERVICE);
		try {
			String[] cameraIds = manager.getCameraIdList();
			// Returns the first front-facing id in list order, or null if none matches or the list
			// cannot be read.
			for (String cameraId : cameraIds) {
				CameraCharacteristics characteristics = manager.getCameraCharacteristics(cameraId);
				Integer facing = characteristics.get(CameraCharacteristics.LENS_FACING);
				if (facing != null	&& facing == CameraCharacteristics.LENS_FACING_FRONT) {
					return cameraId;
				}
			}
		} catch (CameraAccessException e) {
			logWarn("getFrontCameraId e:" + e);
		}
		return null;
	}
	private void startPreview() {
		// Called both from onOpened on the camera thread and from the 239 handler on the detector
		// thread.
		if (!isResume || mCameraDevice == null) {
			return;
		}
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) // SessionConfiguration erst ab API 28
		{
			try {
				// Define the desired preview size and create an ImageReader instance
				Size previewSize = new Size(1920, 1080);
				// Create an image reader for the captured frames
				if (imageReader != null) {
					// The reader from the previous cycle is closed before its replacement is
					// created.
					imageReader.close();
				}
				imageReader = android.media.ImageReader.newInstance(previewSize.getWidth(), previewSize.getHeight(), ImageFormat.YUV_420_888, 2);
				imageReader.setOnImageAvailableListener(onImageAvailableListener, backgroundHandler);
				// Create the surface for the preview and the image reader
				SurfaceTexture dummySurfaceTexture = new SurfaceTexture(10);
				dummySurfaceTexture.setDefaultBufferSize(previewSize.getWidth(), previewSize.getHeight());
				Surface previewSurface = new Surface(dummySurfaceTexture);
				Surface imageReaderSurface = imageReader.getSurface();

				// Create a request builder for the preview surface
				CaptureRequest.Builder previewRequestBuilder = mCameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
				previewRequestBuilder.addTarget(previewSurface);
				previewRequestBuilder.addTarget(imageReaderSurface);

				OutputConfiguration configPreview = new OutputConfiguration(previewSurface);
				OutputConfiguration configImageReader = new OutputConfiguration(imageReaderSurface);

				CameraCaptureSession.StateCallback captureSessionStateCallback = new CameraCaptureSession.StateCallback() {
					@Override
					public void onConfigured(CameraCaptureSession session) {
						if (mCameraDevice == null) {
							return;
						}
						// Store the session reference for closing it later
						captureSession = session;
						try {
							// A single capture, not a repeating request, so each session delivers
							// one frame to the image reader.
							captureSession.capture(previewRequestBuilder.build(), null, backgroundHandler);
						} catch (CameraAccessException e) {
							logWarn("onConfigured e:" + e);
						}
					}

					@Override
					public void onConfigureFailed(CameraCaptureSession session) {
						logWarn("Configuration failed.");
					}

					@Override
					public void onClosed(CameraCaptureSession session) {
						dummySurfaceTexture.release();
					}
				};
				SessionConfiguration configSession = new SessionConfiguration(SessionConfiguration.SESSION_REGULAR, Arrays.asList(configPreview, configImageReader),		// associate surfaces with the session
								new MyHandlerExecutor(backgroundHandler),						// callback handler
								captureSessionStateCallback
								);
				mCameraDevice.createCaptureSession(configSession);
			} catch (CameraAccessException e) {
				logWarn("startPreview e:" + e);
			}
		} else {
			// Below API 28 no session is created, so no frame ever reaches nextData.
			Toast.makeText(mActivity_Main.get_Context(), mActivity_Main.get_Context().getResources().getString(R.string.Text_Camera_erst_ab_Android_Version), Toast.LENGTH_LONG).show();
			Application_Main.Logger.warn(TAG+"erst ab Android 9");
		}
	}
	private void stopPreview() {
		if (captureSession != null) {
			try {
				captureSession.close();
			} catch (IllegalStateException e) {
				logWarn("stopPreview e:" + e);
			}
			captureSession = null;
		}
	}
	//_____________________________ Anfang _____________________________
	private void releaseCamera() {
		// Releases session, device and reader, then quits and joins the background thread, so this
		// call blocks until camera callbacks already queued there have run.
		if (captureSession != null) {
			captureSession.close();
			captureSession = null;
		}
		if (mCameraDevice != null) {
			mCameraDevice.close();
			mCameraDevice = null;
		}
		if (imageReader != null) {
			imageReader.close();
			imageReader = null;
		}
		stopBackgroundThread();
	}
	private void setHandler() {
		// m_Handler is bound to this thread's looper, so every message it receives is handled
		// here.
		m_Handler = new Handler(getLooper(), new MainMessageCallback(this, 9));
	}
	private void startBackgroundThread() {
		backgroundThread = new HandlerThread("CameraBackground");
		backgroundThread.start();
		backgroundHandler = new Handler(backgroundThread.getLooper());
	}
	private void stopBackgroundThread() {
		if (backgroundThread != null) {
			// quitSafely lets already-due messages run before join waits for the end; if
			// interrupted, the fields keep their old values.
			backgroundThread.quitSafely();
			try {
				backgroundThread.join();
				backgroundThread = null;
				backgroundHandler = null;
			} catch (InterruptedException e) {
				logWarn("stopBackgroundThread e:" + e);
			}
		}
	}

	//_______________________ public _______________________________
	public void beenden() {
		// A null token removes every pending message, stopping the 239 loop and any 248 timeout.
		m_Handler.removeCallbacksAndMessages(null);
		m_Handler.getLooper().quit();
		releaseCamera();
	}
	public boolean checkCameraHardware() {
		return mActivity_Main.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY);
	}
	/**
	 * Each call overwrites the previous frame, so only the newest one is analysed.
	 */
	public void consume(byte[] data, int width, int height) {
		nextData.set(data);
		nextWidth.set(width);
		nextHeight.set(height);
	}
	public Handler get_Handler() { return m_Handler; }
	public void onPause() {
		// Only blocks new captures; a frame already in flight is still stored by onImageAvailable.
		isResume = false;
	}

	public void onResume() {
		isResume = true;
	}

	//______________________________ Klasse MyHandlerExecutor ___________________________
	public static class MyHandlerExecutor implements Executor{
		/**
		 * Adapts a Handler to the Executor that SessionConfiguration requires, so session
		 * callbacks run on that handler's thread.
		 */
		private final Handler handler;
		public MyHandlerExecutor(Handler handler) {
			this.handler = handler;
		}

		@Override
		public void execute(Runnable command) {
			handler.post(command);
		}
	}
}
