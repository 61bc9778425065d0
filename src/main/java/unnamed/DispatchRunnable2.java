package unnamed;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.ImageView;

import androidx.activity.ComponentActivity;
import androidx.constraintlayout.helper.widget.Carousel;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.carousel.CarouselLayoutManager;
import com.google.firebase.installations.FirebaseInstallations;
import com.sytavik.sytavik.Activity_Change_Style;
import com.sytavik.sytavik.Analoge_Uhr;
import com.sytavik.sytavik.Application_Main;
import com.sytavik.sytavik._ActivityMain.Fragment_sytaVik;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Future;

/**
 * One Runnable type for many posted actions. code picks the action and target must have the
 * matching type, otherwise the cast throws ClassCastException. Codes without a case fall to
 * default, which treats target as a Future.
 */
public final class DispatchRunnable2 implements Runnable {
    public final int code;
    public final Object target;

    /**
     * This form always posts a message delivery (code 23).
     */
    public DispatchRunnable2(MessageSender sender, PendingMessage message) {
        this.code = 23;
        this.target = message;
    }

    public DispatchRunnable2(Object obj, int i) {
        this.code = i;
        this.target = obj;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.code) {
            case 0:
                ActivityTask.run((Activity) this.target);
                return;
            case 1:
                Activity_Change_Style.clearImageView((ImageView) this.target);
                return;
            case 2:
                Analoge_Uhr.redraw((Analoge_Uhr) this.target);
                return;
            case 3:
                {
                    FrameAnimationHandler animationHandler = (FrameAnimationHandler) ((FrameAnimationHandler) this.target).dispatcher.handler;
                    long uptimeMillis = SystemClock.uptimeMillis();
                    ArrayList callbacks = animationHandler.callbacks;
                    long currentTime = SystemClock.uptimeMillis();
                    // size() is re-read on every pass, so listeners added during onFrame run in
                    // this same frame.
                    for (int i = 0; i < callbacks.size(); i++) {
                        FrameListener frameListener = (FrameListener) callbacks.get(i);
                        if (frameListener != null) {
                            SimpleMap delayedStartTimes = animationHandler.delayedStartTimes;
                            Long startTime = (Long) delayedStartTimes.get(frameListener);
                            if (startTime != null) {
                                // still delayed: skip this frame
                                if (startTime >= currentTime) {
                                    continue;
                                }
                                // Once its start time has passed the entry is dropped, so later
                                // frames skip the lookup.
                                delayedStartTimes.remove(frameListener);
                            }
                            frameListener.onFrame(uptimeMillis);
                        }
                    }
                    if (animationHandler.listDirty) {
                        // Walks backwards so that removing a null slot does not shift slots not
                        // yet visited.
                        for (int i = callbacks.size() - 1; i >= 0; i--) {
                            if (callbacks.get(i) == null) {
                                callbacks.remove(i);
                            }
                        }
                        // The listener unregister call exists only from API 33, hence the version
                        // guard.
                        if (callbacks.size() == 0 && Build.VERSION.SDK_INT >= 33) {
                            ListenerHolder listenerHolder = animationHandler.durationScaleHolder;
                            ValueAnimator.unregisterDurationScaleChangeListener((ScaleChangeListener) listenerHolder.listener);
                            listenerHolder.listener = null;
                        }
                        animationHandler.listDirty = false;
                    }
                    // A new frame callback is posted only while listeners remain, so the loop
                    // stops by itself once the list is empty.
                    if (callbacks.size() > 0) {
                        FrameScheduler scheduler = FrameAnimationHandler.access$100(animationHandler);
                        Runnable frameRunnable = FrameAnimationHandler.access$000(animationHandler);
                        ((ChoreographerScheduler) scheduler).choreographer.postFrameCallback(new FrameCallbackAdapter(frameRunnable, 0));
                    }
                    return;
                }
            case 4:
                Application_Main.runLogcat((String) this.target);
                return;
            case 5:
                {
                    PendingCounter counter = (PendingCounter) this.target;
                    Object lock;
                    lock = counter.lock;
                    // The decrement and the zero test happen under one lock, so exactly one caller
                    // sees the count reach 0. A stopped counter ignores further calls.
                    synchronized (lock) {
                        if (!counter.stopped) {
                            long remaining = counter.pendingCount -= 1L;
                            if (remaining <= 0L) {
                                // Going below zero means more decrements than were pending, and
                                // this is reported as a failure instead of completing twice.
                                if (remaining < 0L) {
                                    counter.fail(new IllegalStateException());
                                } else {
                                    counter.complete();
                                }
                            }
                        }
                    }
                    return;
                }
            case 6:
                ReceiverRegistration registration = (ReceiverRegistration) this.target;
                registration.context.unregisterReceiver(registration.receiver);
                return;
            case 7:
                NoisyAudioHandler noisyHandler = (NoisyAudioHandler) this.target;
                // Acts only while the receiver is still registered.
                if (noisyHandler.manager.receiverRegistered) {
                    PlayerImpl.access$3000(noisyHandler.listener.player, false, 3);
                }
                return;
            case 8:
                CapabilitiesWatcher watcher = (CapabilitiesWatcher) this.target;
                List devices = watcher.getDevices();
                watcher.onCapabilitiesChanged(AudioCapabilitiesHelper.getCapabilitiesInternal(watcher.context, watcher.attributes, watcher.routedDevice, devices));
                return;
            case 9:
                CallbackInvoker.invoke((PendingCallback) this.target);
                return;
            case 10:
                Carousel.a((Carousel) this.target);
                return;
            case 11:
                CarouselLayoutManager.c((CarouselLayoutManager) this.target);
                return;
            case 12:
                ((ComponentActivity) this.target).invalidateMenu();
                return;
            case 13:
                androidx.activity.a pending = (androidx.activity.a) this.target;
                Runnable runnable = pending.b;
                if (runnable != null) {
                    runnable.run();
                    // Cleared after running so the same runnable cannot run twice.
                    pending.b = null;
                    return;
                }
                return;
            case 14:
                PostedAction.perform((PostedAction) this.target);
                return;
            case 15:
                PlayerEventCollector collector = (PlayerEventCollector) this.target;
                PlayerEventTime eventTime = collector.createEventTime();
                collector.sendEvent(eventTime, 1028, new EventDispatchAction(eventTime, 1));
                collector.listeners.release();
                return;
            case 16:
                OutputTracker tracker = (OutputTracker) this.target;
                // 300000 ms is five minutes; after that the host gets a pending reset and the
                // count starts over.
                if (tracker.elapsedMs >= 300000) {
                    ((OutputHost) tracker.owner.target).pendingReset = true;
                    tracker.elapsedMs = 0L;
                    return;
                }
                return;
            case 17:
                RegisteredCallback registered = (RegisteredCallback) this.target;
                // The cancelled flag makes a repeat call a no-op, so onCancel and the removal
                // happen at most once.
                if (registered.cancelled) {
                    return;
                }
                CallbackHandler callbackHandler = registered.callback;
                if (callbackHandler != null) {
                    callbackHandler.onCancel(registered.payload);
                }
                registered.registry.active.remove(registered);
                registered.cancelled = true;
                return;
            case 18:
                ReleaseNotifier.notifyReleased((ReleasableSession) this.target);
                return;
            case 19:
                TimeBarView timeBar = (TimeBarView) this.target;
                int i = TimeBarView.DEFAULT_BAR_HEIGHT_DP;
                timeBar.stopScrubbing(false);
                return;
            case 20:
                ((DeferredUpdater) this.target).update();
                return;
            case 21:
                ((ControllerView) this.target).controller.refresh();
                return;
            case 22:
                PlayerImpl player = (PlayerImpl) this.target;
                int generateAudioSessionIdV21 = Util.generateAudioSessionIdV21(player.context);
                PlayerStateHolder playerStateHolder = player.audioSessionIdState;
                playerStateHolder.getClass();
                Looper myLooper = Looper.myLooper();
                Object value;
                // The stored value is read according to the calling looper: the secondary looper
                // reads currentValue and any other thread must be on the primary looper.
                if (myLooper == playerStateHolder.secondaryHandler.handler.getLooper()) {
                    value = playerStateHolder.currentValue;
                } else {
                    Assertions.checkState(myLooper == playerStateHolder.primaryHandler.handler.getLooper());
                    value = playerStateHolder.lastValue;
                }
                // Nothing is posted or sent unless the generated session id differs from the
                // stored one.
                if (((Integer) value).intValue() != generateAudioSessionIdV21) {
                    playerStateHolder.lastValue = Integer.valueOf(generateAudioSessionIdV21);
                    ValueUpdateTask updateTask = new ValueUpdateTask(playerStateHolder, (Integer) playerStateHolder.lastValue, 0);
                    LooperHandler looperHandler = playerStateHolder.secondaryHandler;
                    // Posting is skipped once the secondary looper's thread has died.
                    if (looperHandler.handler.getLooper().getThread().isAlive()) {
                        looperHandler.post(updateTask);
                    }
                    player.sendRendererMessage(1, 10, Integer.valueOf(generateAudioSessionIdV21));
                    player.sendRendererMessage(2, 10, Integer.valueOf(generateAudioSessionIdV21));
                    return;
                }
                return;
            case 23:
                deliverMessage();
                return;
            case 24:
                FirebaseInstallations.a((FirebaseInstallations) this.target);
                return;
            case 25:
                loadFontAndNotify();
                return;
            case 26:
                Fragment.a((Fragment) this.target);
                return;
            case 27:
                FragmentManager.c((FragmentManager) this.target);
                return;
            case 28:
                Fragment_sytaVik.runViewCreatedAction((Fragment_sytaVik) this.target);
                return;
            default:
                FutureUtils.complete((Future) this.target);
                return;
        }
    }

    /**
     * Builds emoji metadata from the fetched font and hands it to the callback. A cleared callback
     * means nothing is loaded, and every failure, including a non-zero result, goes to onFailed.
     */
    private final void loadFontAndNotify() {
        FontLoader loader = (FontLoader) this.target;
        synchronized (loader.lock) {
            if (loader.callback == null) {
                return;
            }
        }
        try {
            FontResult fontResult = loader.retrieveFontInfo();
            int resultCode = fontResult.resultCode;
            if (resultCode == 2) {
                Object lock;
                lock = loader.lock;
                synchronized (lock) {}
            }
            if (resultCode != 0) {
                // A non-zero result is thrown here so it reaches the same onFailed path as every
                // other error.
                throw new RuntimeException("fetchFonts result is not OK. (" + resultCode + ")");
            }
            EmojiMetadata metadata;
            try {
                Tracing.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface");
                FontProviderHelper helper = loader.helper;
                Context context = loader.context;
                helper.getClass();
                Typeface buildTypeface = TypefaceBuilder.buildTypeface(context, null, new FontResult[]{fontResult});
                ByteBuffer mmap = FileMapper.mmap(loader.context, null, fontResult.uri);
                if (mmap == null || buildTypeface == null) {
                    throw new RuntimeException("Unable to open file.");
                }
                metadata = EmojiMetadata.create(buildTypeface, mmap);
            } finally {
                // The section is closed even when building the typeface or mapping the file
                // throws.
                Tracing.endSection();
            }
            synchronized (loader.lock) {
                // The callback is read under the lock because it can be cleared at any time;
                // cleanUp runs on both the success and the failure path.
                LoaderCallback loaderCallback = loader.callback;
                if (loaderCallback != null) {
                    loaderCallback.onLoaded(metadata);
                }
            }
            loader.cleanUp();
        } catch (Throwable th) {
            synchronized (loader.lock) {
                LoaderCallback loaderCallback = loader.callback;
                if (loaderCallback != null) {
                    loaderCallback.onFailed(th);
                }
            }
            loader.cleanUp();
        }
    }

    private final void deliverMessage() {
        PendingMessage message = (PendingMessage) this.target;
        try {
            // makes the checked failure catchable below
            if (false) {
                throw (PlayerFailure) null;
            }
            synchronized (message) {}
            try {
                message.target.handleMessage(message.messageType, message.payload);
            } finally {
                // The message is marked processed even if the handler throws.
                message.markAsProcessed(true);
            }
        } catch (PlayerFailure failure) {
            // PlayerFailure is logged and reported here, not rethrown; any other throwable
            // propagates after the message has been marked.
            LogUtil.error("ExoPlayerImplInternal", "Unexpected error delivering message on external thread.", failure);
            ErrorReporter.report(failure);
        }
    }
}
