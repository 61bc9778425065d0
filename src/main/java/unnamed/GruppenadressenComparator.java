package unnamed;

import com.sytavik.sytavik.KommunikationsObjekte;

import java.util.Comparator;

/** Sort order of the group address list of KommunikationsObjekte (kind 13). */
public final class GruppenadressenComparator implements Comparator<Object> {
    public final int kind;

    public GruppenadressenComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(Object left, Object right) {
        return KommunikationsObjekte.compareObjects(left, right);
    }
}
