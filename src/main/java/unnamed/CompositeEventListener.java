package unnamed;

/**
 * A {@link ListenerBase} that is also a {@link Combiner}.
 */
public interface CompositeEventListener extends ListenerBase, Combiner {}
