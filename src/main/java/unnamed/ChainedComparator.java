package unnamed;

import java.util.Comparator;

/**
 * Orders elements by the first comparator; ties are broken by comparing keys
 * extracted with the key function using the second comparator. For any mode
 * other than 0 the extracted keys are compared in reverse order.
 */
public final class ChainedComparator
        implements Comparator {
    public final Comparator first,second;
    public final Function1 keyFunction;
    /**
     * Only 0 orders keys ascending. Every other value reverses the key order.
     */
    public final int mode;

    public ChainedComparator(Comparator comparator1,Comparator comparator2, Function1 keyFn, int mode){
        this.mode = mode;
        this.first = comparator1;
        this.second = comparator2;
        this.keyFunction = keyFn;
    }

    @Override
    public final int compare(Object a, Object b) {
        final Function1 keyFn = this.keyFunction;
        final Comparator second = this.second;
        final Comparator first = this.first;
        switch (this.mode){
            case 0:{
                int result = first.compare(a, b);
                if (result != 0) {
                    return result;
                }
                // keyFunction runs only when first reports a tie.
                return second.compare(keyFn.invoke(a), keyFn.invoke(b));
            }
            default: {
                int result = first.compare(a, b);
                if (result != 0) {
                    return result;
                }
                // The arguments are swapped, so on ties the larger key sorts first.
                return second.compare(keyFn.invoke(b), keyFn.invoke(a));
            }
        }

    }

}
