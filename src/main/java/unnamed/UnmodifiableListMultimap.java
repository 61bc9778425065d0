/*
 * Read-only ListMultimap wrapper: get returns an unmodifiable view of the wrapped list, and
 * removeAll always throws UnsupportedOperationException.
 */
package unnamed;

import java.util.Collections;
import java.util.List;

/**
 * List multimap view whose modifying operations are unsupported.
 */
public final class UnmodifiableListMultimap extends UnmodifiableMultimap implements ListMultimap {
  /** @param delegate the multimap to wrap */
  public UnmodifiableListMultimap(Multimap delegate) {
    // Any Multimap is accepted here, but delegate, delegateMultimap and get cast wrapped to
    // ListMultimap and throw ClassCastException for other kinds.
    super(delegate);
  }

  @Override
  public Object delegate() {
    return (ListMultimap) wrapped;
  }

  @Override
  public Multimap delegateMultimap() 
  {
    return (ListMultimap) wrapped;
  }

  @Override
  public List get(Object key) {
    // The returned view reflects later changes to the wrapped multimap but rejects writes made
    // through it.
    return Collections.unmodifiableList(((ListMultimap) wrapped).get(key));
  }

  @Override
  public List removeAll(Object key) 
  {
    throw new UnsupportedOperationException();
  }

  private static final long serialVersionUID = 0;
}
