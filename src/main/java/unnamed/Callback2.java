/*
 * Receives an event together with an integer value through a single callback method.
 */
package unnamed;

public interface Callback2
{
    void onEvent(Event event, int value);
}
