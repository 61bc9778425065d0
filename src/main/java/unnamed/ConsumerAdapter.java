/*
 * Adapts a ResultCallback to a CallbackTarget: each onResult call passes the origin and outcome to
 * the owner together with the value fixed at construction.
 */
package unnamed;

public final class ConsumerAdapter implements ResultCallback {
    public final Object value;
    public final CallbackTarget owner;
    public ConsumerAdapter(CallbackTarget owner,Object value) {
        super();
        this.owner = owner;
        this.value = value;
    }

    @Override
    public final void onResult(Origin origin, Outcome outcome) {
        owner.handleResult(value, origin, outcome);
    }
}
