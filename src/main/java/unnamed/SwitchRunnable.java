/*
 * kind is fixed at construction and picks one branch of run, and target is cast to the type that
 * branch expects, so the pair given to the two-argument constructor must match. Kinds 0 to 12 each
 * have a branch, and any other kind resets a ViewPager. Only the timeout branch writes target,
 * clearing it so that a later run does nothing; the no-argument constructor selects that branch.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.os.Messenger;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;

import androidx.activity.ComponentActivity;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.viewpager.widget.ViewPager;

import java.util.concurrent.Delayed;
import java.util.concurrent.TimeUnit;

// Runs one of several bundled actions on the target, selected by kind.
public final class SwitchRunnable implements Runnable {
    public final int kind;
    public Object target;

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                final MessageQueueWorker messageQueueWorker = (MessageQueueWorker)this.target;
                while (true) {
                    // stopped is checked before each message, so setting it ends the loop only
                    // after the current remove and handle return.
                    if (!messageQueueWorker.stopped) {
                        try {
                            messageQueueWorker.handle((QueuedMessage)messageQueueWorker.queue.remove());
                            continue;
                        }
                        catch (InterruptedException ex) {}
                        // Catching InterruptedException clears the thread's interrupt status, so
                        // it is set again before the loop rechecks stopped.
                        Thread.currentThread().interrupt();
                    }
                    else {
                        break;
                    }
                }
                break;
            }
            case 1: {
                final AutoScroller autoScroller = (AutoScroller)this.target;
                final View targetView = autoScroller.target;
                final FlingState scroller = autoScroller.scroller;
                // When animating is false the step does nothing and does not repost, which ends
                // the scroll loop.
                if (autoScroller.animating) {
                    if (autoScroller.needsReset) {
                        // A reset restarts the ramp from now: start and delta times become the
                        // current time, and stopTime -1 keeps the timed stop test below false.
                        autoScroller.needsReset = false;
                        final long currentAnimationTimeMillis = AnimationUtils.currentAnimationTimeMillis();
                        scroller.startTime = currentAnimationTimeMillis;
                        scroller.stopTime = -1L;
                        scroller.deltaTime = currentAnimationTimeMillis;
                        scroller.stopValue = 0.5f;
                    }
                    // Stops once rampDownDuration has passed after a positive stopTime, or when
                    // shouldAnimate refuses; either way animating is cleared and nothing is
                    // reposted.
                    if ((scroller.stopTime > 0L && AnimationUtils.currentAnimationTimeMillis() > scroller.stopTime + scroller.rampDownDuration) || !autoScroller.shouldAnimate()) {
                        autoScroller.animating = false;
                    }
                    else {
                        // Before the first scroll the target view gets one synthetic cancel event
                        // (action 3), which is then recycled; clearing needsCancel makes later
                        // frames skip this.
                        if (autoScroller.needsCancel) {
                            autoScroller.needsCancel = false;
                            final long uptimeMillis = SystemClock.uptimeMillis();
                            final MotionEvent obtain = MotionEvent.obtain(uptimeMillis, uptimeMillis, 3, 0.0f, 0.0f, 0);
                            targetView.onTouchEvent(obtain);
                            obtain.recycle();
                        }
                        // A deltaTime of 0 means start was never called, so the error is reported
                        // and the step neither scrolls nor reposts.
                        if (scroller.deltaTime == 0L) {
                            Logger2.report("Cannot compute scroll delta before calling start()");
                        }
                        else {
                            final long currentAnimationTimeMillis2 = AnimationUtils.currentAnimationTimeMillis();
                            final float value = scroller.valueAt(currentAnimationTimeMillis2);
                            // deltaTime is advanced to now before scrolling, so the next frame
                            // measures only its own elapsed time.
                            final long previousDeltaTime = scroller.deltaTime;
                            scroller.deltaTime = currentAnimationTimeMillis2;
                            ((ScrollableList)autoScroller).listView.scrollListBy((int)((currentAnimationTimeMillis2 - previousDeltaTime) * (-4.0f * value * value + value * 4.0f) * scroller.velocityY));
                            // Reposts itself for the next animation frame until animating is
                            // cleared or deltaTime is found to be 0.
                            ViewCompat.postOnAnimation(targetView, this);
                        }
                    }
                }
                break;
            }
            case 2: {
                try {
                    // Only two failures are swallowed, matched by exact message text: the
                    // IllegalStateException about acting after onSaveInstanceState and the
                    // NullPointerException about a null FragmentHostCallback handler. Any other
                    // exception, or the same type with other text, is rethrown.
                    ComponentActivity.access$001((ComponentActivity)this.target);
                }
                catch (java.lang.IllegalStateException ex2) {
                    if (!TextUtils.equals(ex2.getMessage(), "Can not perform this action after onSaveInstanceState")) {
                        throw ex2;
                    }
                }
                catch (java.lang.NullPointerException ex3) {
                    if (!TextUtils.equals(ex3.getMessage(), "Attempt to invoke virtual method 'android.os.Handler android.app.FragmentHostCallback.getHandler()' on a null object reference")) {
                        throw ex3;
                    }
                }
                break;
            }
            case 3: {
                final androidx.drawerlayout.widget.c callback = (androidx.drawerlayout.widget.c)this.target;
                final DrawerLayout drawerLayout = callback.d;
                final int edgeSize = callback.b.o;
                final int gravity = callback.a;
                // Gravity 3 is treated as the left edge, and any other gravity as the right edge.
                final boolean leftEdge = gravity == 3;
                View view;
                int targetLeft;
                if (leftEdge) {
                    view = drawerLayout.e(3);
                    // targetLeft leaves edgeSize pixels of the drawer on screen: a 300-wide left
                    // drawer with edgeSize 20 gets -280, and a right drawer in a 1080-wide layout
                    // gets 1060.
                    targetLeft = edgeSize + ((view != null) ? (-view.getWidth()) : 0);
                }
                else {
                    view = drawerLayout.e(5);
                    targetLeft = drawerLayout.getWidth() - edgeSize;
                }
                // Moves the drawer only when it exists, shows less of itself than targetLeft
                // would, and h returns 0 for it.
                if (view != null && ((leftEdge && view.getLeft() < targetLeft) || (!leftEdge && view.getLeft() > targetLeft)) && drawerLayout.h(view) == 0) {
                    final DrawerLayout.a layoutParams = (DrawerLayout.a)view.getLayoutParams();
                    callback.b.u(view, targetLeft, view.getTop());
                    layoutParams.c = true;
                    drawerLayout.invalidate();
                    int otherGravity;
                    if (gravity == 3) {
                        otherGravity = 5;
                    }
                    else {
                        otherGravity = 3;
                    }
                    final View otherDrawer = drawerLayout.e(otherGravity);
                    if (otherDrawer != null) {
                        drawerLayout.b(otherDrawer, true);
                    }
                    // While r is false, every child gets one synthetic cancel event (action 3) and
                    // r is then set, so later runs skip this broadcast.
                    if (!drawerLayout.r) {
                        final long uptimeMillis2 = SystemClock.uptimeMillis();
                        final MotionEvent obtain2 = MotionEvent.obtain(uptimeMillis2, uptimeMillis2, 3, 0.0f, 0.0f, 0);
                        for (int j = 0, childCount = drawerLayout.getChildCount(); j < childCount; ++j) {
                            drawerLayout.getChildAt(j).dispatchTouchEvent(obtain2);
                        }
                        obtain2.recycle();
                        drawerLayout.r = true;
                    }
                }
                break;
            }
            case 4: {
                final AnimatedValue animatedValue = (AnimatedValue)this.target;
                final ValueAnimator animator = animatedValue.animator;
                // State 1 cancels the running animation and falls through to the fade, state 2
                // fades directly, and any other state does nothing.
                final int state = animatedValue.animationState;
                if (state == 1) {
                    animator.cancel();
                }
                else if (state != 2) {
                    break;
                }
                // Setting state 3 before start makes a repeated run exit at the state check
                // instead of restarting the fade, which runs from the current value down to 0 over
                // 500 ms.
                animatedValue.animationState = 3;
                animator.setFloatValues((float)animator.getAnimatedValue(), 0.0f);
                animator.setDuration(500L);
                animator.start();
                break;
            }
            case 5: {
                ChoreographerHelper.updateChoreographerAndPostFrameCallback((FrameCallback)this.target);
                break;
            }
            case 6: {
                final ResourceHolder2 resourceHolder2 = (ResourceHolder2)this.target;
                final ResourceSlot[] slots = resourceHolder2.slots;
                for (int length = slots.length, k = 0; k < length; ++k) {
                    final ResourceSlot resourceSlot = slots[k];
                    // Every slot is reset; a slot holding a releasable also releases it with its
                    // stored context and drops both the releasable and the cached value.
                    resourceSlot.reset(true);
                    final Releasable releasable = resourceSlot.releasable;
                    if (releasable != null) {
                        releasable.release(resourceSlot.releaseContext);
                        resourceSlot.releasable = null;
                        resourceSlot.cachedValue = null;
                    }
                }
                final Holder holder = (Holder)resourceHolder2.extractorHolder;
                final Extractor extractor = holder.extractor;
                // The extractor is released at most once because it is nulled afterwards, while
                // input is cleared on every run.
                if (extractor != null) {
                    extractor.release();
                    holder.extractor = null;
                }
                holder.input = null;
                break;
            }
            case 7: {
                final ServiceConnectionState state = (ServiceConnectionState)this.target;
                state.registry.connections.remove(((Messenger)state.client.messenger).getBinder());
                break;
            }
            case 8: {
                final Dispatchable dispatchable = (Dispatchable)this.target;
                dispatchable.dispatcher.dispatch(dispatchable);
                break;
            }
            case 9: {
                ((StaggeredGridLayoutManager)this.target).c();
                break;
            }
            case 10: {
                final TimeoutFuture timeoutFuture = (TimeoutFuture)this.target;
                // A null target, as after the no-argument constructor or a previous run, or a
                // missing delegate ends the run with no effect.
                if (timeoutFuture == null) {
                    return;
                }
                final Feature delegate = timeoutFuture.delegate;
                if (delegate == null) {
                    return;
                }
                // Clearing target first makes the timeout logic run at most once until target is
                // assigned again.
                this.target = null;
                // A delegate that has already finished is forwarded as the result instead of being
                // timed out.
                if (delegate.isDone()) {
                    timeoutFuture.setFuture(delegate);
                }
                else {
                    try {
                        final Delayed timer = timeoutFuture.timer;
                        timeoutFuture.timer = null;
                        String message = "Timed out";
                        String fullMessage;
                        try {
                            if (timer != null) {
                                // Lateness over 10 ms is added to the message: a timer delay of
                                // -25 ms gives "Timed out (timeout delayed by 25 ms after
                                // scheduled time)".
                                final long abs = Math.abs(timer.getDelay(TimeUnit.MILLISECONDS));
                                if (abs > 10L) {
                                    message = message + " (timeout delayed by " + abs + " ms after scheduled time)";
                                }
                            }
                            // Appending the delegate's string form can throw; the catch still
                            // fails the future with the shorter message before rethrowing.
                            fullMessage = message + ": " + delegate;
                        }
                        catch (Throwable t) {
                            timeoutFuture.setException(new TimeoutException(message));
                            throw t;
                        }
                        timeoutFuture.setException(new TimeoutException(fullMessage));
                    }
                    finally {
                        // Runs on both paths, so the delegate is cancelled even if building the
                        // message failed.
                        delegate.cancel(true);
                    }
                }
                break;
            }
            case 11: {
                ((Sizer)this.target).update(0);
                break;
            }
            case 12: {
                ((Callback)this.target).invoke();
                break;
            }
            default: {
                final ViewPager viewPager = (ViewPager)this.target;
                viewPager.setScrollState(0);
                viewPager.p();
                break;
            }
        }
    }

    public SwitchRunnable() {
        // Selects the timeout branch with target still null, so run returns at once until target
        // is assigned.
        kind = 10;
    }

    public SwitchRunnable(final Object target, final int kind) {
        this.kind = kind;
        this.target = target;
    }
}
