/*
 * Keeps a current value and tells a player when it changes. The factory creates one message
 * handler for each looper. post only enqueues onto the primary handler while that looper's thread
 * is alive. setValue replaces the value and, when it differs by equals, sends two player messages
 * and a listener event that carry the value cast to Integer.
 */
package unnamed;

import android.os.Looper;

public final class PlayerStateHolder<T> {

  public final MessageHandler primaryHandler;
  public final MessageHandler secondaryHandler;
  public final PlayerHolder listener;
  public T currentValue;
  public T lastValue;
  public int counter;

  public PlayerStateHolder(
      T initialValue,
      Looper primaryLooper,
      Looper secondaryLooper,
      HandlerFactory handlerFactory,
      PlayerHolder listener) {
    // The factory must be a DefaultHandlerFactory, or the cast throws ClassCastException.
    DefaultHandlerFactory factory = (DefaultHandlerFactory) handlerFactory;
    this.primaryHandler = factory.createHandler(primaryLooper, /* callback= */ null);
    this.secondaryHandler = factory.createHandler(secondaryLooper, /* callback= */ null);
    // Both values start at the same initial value.
    currentValue = initialValue;
    lastValue = initialValue;
    this.listener = listener;
  }

  /** Enqueued on the {@link #primaryHandler} while its thread is alive. */
  public final void post(Runnable runnable) {
    // When the thread has ended, the runnable is dropped silently.
    if (!primaryHandler.handler.getLooper().getThread().isAlive()) {
      return;
    }
    primaryHandler.enqueue(runnable);
  }

  /** Stores the new value and notifies the player when it changed. */
  public final void setValue(T newValue) {
    T previousValue = currentValue;
    currentValue = newValue;
    // The previous value must be non-null, since equals is called on it. Setting an equal value
    // sends nothing.
    if (!previousValue.equals(newValue)) {

      PlayerImpl player = listener.player;
      player.beginUpdate();
      // currentValue must be an Integer here, or the cast throws ClassCastException.
      player.sendMessage(1, 10, (Integer) currentValue);
      player.sendMessage(2, 10, (Integer) currentValue);
      player.listeners.sendEvent(21, new ListenerEvent((Integer) newValue, 1));
    }
  }
}
