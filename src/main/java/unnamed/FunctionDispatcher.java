/*
 * Packs 30 unary conversions into one Function class, and the selector fixed at construction
 * decides which branch apply runs. Selector 0 counts the set bits of an Integer. Selectors 1 to 17
 * turn builders, accumulators and mutable collections into immutable collections and maps.
 * Selectors 18 to 28, plus every other value, fetch a Material dynamic color for a DynamicScheme.
 * apply casts its input to the type its branch expects, so pairing a selector with the wrong input
 * type throws ClassCastException.
 */
package unnamed;

import com.google.android.material.color.utilities.DynamicScheme;

import java.util.Arrays;
import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Function;

public final class FunctionDispatcher implements Function {
    /**
     * Fixed branch selector; values outside 0 to 28 reach the default color lookup.
     */
    public final int selector;

    public FunctionDispatcher(int sel) {
        selector = sel;
    }

    @Override
    public final Object apply(Object obj) {
        int id = selector;
        // Holds the result for case 1; it is still null when the overlap branch returns.
        ImmutableRangeMap ensureIndexed = null;
		switch (id) {
            case 0:
                // Unboxes an Integer and counts its one bits, e.g. 11 (binary 1011) gives 3.
                return Integer.bitCount((int)obj);
            case 1:
			// Builds an immutable range map. Entries are sorted by range, a range that overlaps
			// the one sorted before it is rejected, and keys and values are copied into parallel
			// arrays.
			RangeMapBuilder rangeMapBuilder = (RangeMapBuilder)obj;
                List list = rangeMapBuilder.entries;
                Ordering lexOrdering = Range.rangeLexOrdering();
                // getClass throws NullPointerException if the ordering is null, before the sort
                // can use it.
                lexOrdering.getClass();
                EntryFunction keyFunction = Maps.keyFunction();
                // Sorts the builder's own entry list in place by key using the lexical range
                // ordering, which is why the loop checks each range only against its predecessor.
                Collections.sort(list, new ByFunctionOrdering(keyFunction, lexOrdering));
                int size = list.size();
                // Keys and values get separate arrays presized to the entry count, and
                // checkNonnegative validates each size under the label initialCapacity.
                RemovalChecks.checkNonnegative(size, "initialCapacity");
                Object[] objArr = new Object[size];
                int size2 = list.size();
                RemovalChecks.checkNonnegative(size2, "initialCapacity");
                Object[] objArr2 = new Object[size2];
                int i = 0;
                int i2 = 0;
                for (int i3 = 0; i3 < list.size(); i3++) {
                    Range range = (Range) ((Map.Entry) list.get(i3)).getKey();
                    if (i3 > 0) {
                        Range next = (Range) ((Map.Entry) list.get(i3 - 1)).getKey();
                        // A pair counts as overlapping only when both bound comparisons pass and
                        // their intersection is non-empty.
                        if (range.lowerBound.compareWith(next.upperBound) <= 0 && next.lowerBound.compareWith(range.upperBound) <= 0 && !range.intersection(next).isEmpty()) {
                            ConstantClickListener.fail("Overlapping ranges: range ", next, " overlaps with entry ", range);
                            return ensureIndexed;
                        }
                    }
                    Assertions.checkNotNull(range);
                    int length = objArr.length;
                    int i4 = i2 + 1;
                    // An array is copied to a larger one only when expandedCapacity, asked for
                    // room for one more element, returns more than the current length.
                    int expandedCapacity = ImmutableCollectionBuilder.expandedCapacity(length, i4);
                    if (expandedCapacity > objArr.length) {
                        objArr = Arrays.copyOf(objArr, expandedCapacity);
                    }
                    objArr[i2] = range;
                    Object value = ((Map.Entry) list.get(i3)).getValue();
                    Assertions.checkNotNull(value);
                    int length2 = objArr2.length;
                    int i5 = i + 1;
                    int expandedCapacity2 = ImmutableCollectionBuilder.expandedCapacity(length2, i5);
                    if (expandedCapacity2 > objArr2.length) {
                        objArr2 = Arrays.copyOf(objArr2, expandedCapacity2);
                    }
                    objArr2[i] = value;
                    i2 = i4;
                    i = i5;
                }
                // i2 and i count the stored keys and values; both rise once per entry, so the two
                // lists stay equal in length.
                ensureIndexed = new ImmutableRangeMap(ImmutableList.asImmutableList(objArr, i2), ImmutableList.asImmutableList(objArr2, i));
                return ensureIndexed;
            case 2:
                return ((SortedSetBuilder) obj).build();
            case 3:
                return ((ListBuilder) obj).build();
            case 4:
                EnumSetAccumulator accumulator = (EnumSetAccumulator) obj;
                EnumSet enumSet = accumulator.set;
                ImmutableSet immutable2;
                // A null set yields the empty ImmutableSet.
                if (enumSet == null) {
                    immutable2 = ImmutableSet.of();
                } else {
                    immutable2 = ImmutableEnumSet.asImmutable(enumSet);
                    // Clearing the field hands the set over to the result, so a second apply on
                    // the same accumulator returns the empty set.
                    accumulator.set = null;
                }
                return immutable2;
            case 5:
                return ((SetBuilder) obj).build();
            case 6:
                return ((BiMapBuilder) obj).build();
            case 7:
                return ((SetMultimapBuilder) obj).build();
            case 8:
                return ImmutableMultiset.copyOf((Multiset) obj);
            case 9:
                return CollectorSupport.finish((CollectorState) obj);
            case 10:
                return ImmutableSortedMultiset.copyOf((SortedMultiset) obj);
            case 11:
                return ImmutableSortedMap.copyOfSorted((TreeMap) obj);
            case 12:
                EnumMapAccumulator builder = (EnumMapAccumulator) obj;
                EnumMap enumMap = builder.map;
                // Unlike case 4, the map field is not cleared after wrapping; a null map yields
                // the empty ImmutableMap.
                return enumMap == null ? ImmutableMap.of() : ImmutableEnumMap.asImmutable(enumMap);
            case 13:
                return ((ListMultimapBuilder) obj).build();
            case 14:
                return ((SortedMapBuilder) obj).build();
            case 15:
                return ((MapBuilder) obj).build();
            case 16:
                return ((MultimapBuilder) obj).build();
            case 17:
                return ImmutableMap.copyOf((LinkedHashMap) obj);
            case 18:
                // Cases 18 to 28 and the default each pass the scheme to a different static
                // MaterialDynamicColors method and return its result as is.
                return com.google.android.material.color.utilities.MaterialDynamicColors.m1((DynamicScheme) obj);
            case 19:
                return com.google.android.material.color.utilities.MaterialDynamicColors.b2((DynamicScheme) obj);
            case 20:
                return com.google.android.material.color.utilities.MaterialDynamicColors.M((DynamicScheme) obj);
            case 21:
                return com.google.android.material.color.utilities.MaterialDynamicColors.k((DynamicScheme) obj);
            case 22:
                return com.google.android.material.color.utilities.MaterialDynamicColors.m((DynamicScheme) obj);
            case 23:
                return com.google.android.material.color.utilities.MaterialDynamicColors.o0((DynamicScheme) obj);
            case 24:
                return com.google.android.material.color.utilities.MaterialDynamicColors.r((DynamicScheme) obj);
            case 25:
                return com.google.android.material.color.utilities.MaterialDynamicColors.e((DynamicScheme) obj);
            case 26:
                return com.google.android.material.color.utilities.MaterialDynamicColors.F((DynamicScheme) obj);
            case 27:
                return com.google.android.material.color.utilities.MaterialDynamicColors.c0((DynamicScheme) obj);
            case 28:
                return com.google.android.material.color.utilities.MaterialDynamicColors.f0((DynamicScheme) obj);
            default:
                return com.google.android.material.color.utilities.MaterialDynamicColors.G0((DynamicScheme) obj);
        }
    }
}
