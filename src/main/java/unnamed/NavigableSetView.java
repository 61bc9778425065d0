/*
 * NavigableSet view over one key's set in a MapBackedMultimap, built on SortedSetView. Lookups
 * such as ceiling and floor go straight to the delegate, the descending iterator is wrapped in
 * ViewIterator, and descending and range sets are wrapped again as views with the same owner and
 * key.
 */
package unnamed;

import java.util.Iterator;
import java.util.NavigableSet;
import java.util.SortedSet;

public final class NavigableSetView extends SortedSetView implements NavigableSet {
  public final MapBackedMultimap owner;

  public NavigableSetView(MapBackedMultimap owner,Object key,NavigableSet set,CollectionView parent) {
    super(owner,key,set,parent);
    this.owner = owner;
  }

  @Override
  public final NavigableSet delegate() {
    return (NavigableSet) (SortedSet) wrapped;
  }

  @Override
  public final Iterator<Object> descendingIterator() {
    return new ViewIterator(this, delegate().descendingIterator());
  }

  public final NavigableSetView createSubView(NavigableSet set) {
    // Sub-views always point to the top view: a view with no parent passes itself, and a sub-view
    // passes on its own parent, so the parent chain stays one level deep.
    CollectionView parent = (this.parent == null ? this : this.parent);
    return new NavigableSetView(owner, key, set, parent);
  }

  @Override
  public final Object ceiling(Object e) {
    return delegate().ceiling(e);
  }

  @Override
  public final Object floor(Object e) {
    return delegate().floor(e);
  }

  @Override
  public final Object higher(Object e) {
    return delegate().higher(e);
  }

  @Override
  public final Object lower(Object e) {
    return delegate().lower(e);
  }

  @Override
  public final Object pollFirst() {
    // Both poll methods hand an iterator of this view to Iterators.pollNext, ascending here and
    // descending for pollLast, not the delegate's own poll methods.
    return Iterators.pollNext(iterator());
  }

  @Override
  public final Object pollLast() {
    return Iterators.pollNext(descendingIterator());
  }

  @Override
  public final NavigableSet descendingSet() {
    // The delegate's derived set is wrapped by createSubView, so it keeps the same owner and key.
    return createSubView(delegate().descendingSet());
  }

  @Override
  public final NavigableSet subSet(Object k1, boolean inclusive1,
      Object k2,boolean inclusive2) {
    return createSubView(delegate().subSet(k1, inclusive1, k2, inclusive2));
  }

  @Override
  public final NavigableSet headSet(Object k2, boolean inclusive) {
    return createSubView(delegate().headSet(k2, inclusive));
  }

  @Override
  public final NavigableSet tailSet(Object k1, boolean inclusive) {
    return createSubView(delegate().tailSet(k1, inclusive));
  }
}
