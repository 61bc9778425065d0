/*
 * Exposes an int array as a random-access List in one of two modes chosen by kind. Kind 0 treats
 * elements as Integer, and any other kind treats them as UIntBox. Each query switches on kind and
 * accepts only the matching boxed type; any other argument, including null, gives false or -1. The
 * array reference is stored as passed, so later writes to it show through the list.
 */
package unnamed;

import java.util.RandomAccess;

public final class IntArrayAsList extends BaseList implements RandomAccess {

    public final int kind;
    public final int[] values;

    public IntArrayAsList(int[] values, int kind) {
        super(0);
        this.kind = kind;
        this.values = values;
    }

    /**
     * Types never cross modes: with kind 1, contains(Integer.valueOf(5)) returns false even when
     * the array holds 5, and with kind 0 a UIntBox never matches.
     */
    @Override
    public final boolean contains(Object obj) {
        int kind = this.kind;
        boolean found = false;
        int[] array = this.values;
        switch (kind) {
            case 0:
                if (obj instanceof Integer) {
                    if (IntArrayOps.contains(array, ((Number) obj).intValue())) {
                        found = true;
                    }
                }
                return found;
            default:
                if (obj instanceof UIntBox) {
                    if (UIntArrayOps.contains_WZ4Q5Ns(array, ((UIntBox) obj).value)) {
                        found = true;
                    }
                }
                return found;
        }
    }

    @Override
    public final Object get(int i) {
        int kind = this.kind;
        int[] array = this.values;
        switch (kind) {
            case 0:
                return Integer.valueOf(array[i]);
            default:
                // Unsigned mode boxes the element as UIntBox, so a value returned by get is found
                // again by contains and indexOf in the same mode.
                return UIntBox.box_impl(UIntArrayOps.get_pVg5ArA(array, i));
        }
    }

    @Override
    public final int indexOf(Object obj) {
        int kind = this.kind;
        int[] array = this.values;
        // This stays -1 when obj is the wrong type or null, which is the usual List answer for an
        // absent element.
        int result = -1;
        switch (kind) {
            case 0:
                if (obj instanceof Integer) {
                    result = IntArrayOps.indexOf(array, ((Number) obj).intValue());
                }
                return result;
            default:
                // The UIntBox's raw int is searched with the same IntArrayOps.indexOf as the
                // signed mode, so the comparison is on identical bit patterns.
                if (obj instanceof UIntBox) {
                    result = IntArrayOps.indexOf(array, ((UIntBox) obj).value);
                }
                return result;
        }
    }

    @Override
    public final boolean isEmpty() {
        switch (this.kind) {
            case 0:
                return this.values.length == 0;
            default:
                return UIntArrayOps.isEmpty_impl(this.values);
        }
    }

    @Override
    public final int lastIndexOf(Object obj) {
        int kind = this.kind;
        int[] array = this.values;
        int result = -1;
        switch (kind) {
            case 0:
                if (obj instanceof Integer) {
                    result = IntArrayOps.lastIndexOf(array, ((Number) obj).intValue());
                }
                return result;
            default:
                if (obj instanceof UIntBox) {
                    result = IntArrayOps.lastIndexOf(array, ((UIntBox) obj).value);
                }
                return result;
        }
    }

    @Override
    public final int getSize() {
        switch (this.kind) {
            case 0:
                return this.values.length;
            default:
                return UIntArrayOps.getSize_impl(this.values);
        }
    }
}
