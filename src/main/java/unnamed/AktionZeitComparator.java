package unnamed;

import com.sytavik.sytavik.KommunikationsObjekte;

import java.util.Comparator;

/** Sort order of the group address list of KommunikationsObjekte (kind 13). */
public final class AktionZeitComparator implements Comparator<Object> {
    public final int kind;

    public AktionZeitComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(Object left, Object right) {
        return KommunikationsObjekte.compareObjects(left, right);
    }
}
