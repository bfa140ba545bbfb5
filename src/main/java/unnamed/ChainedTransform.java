/*
 * Runs the string through each transform in list order, feeding each one's output to the next, so
 * the result is their composition.
 */
package unnamed;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ChainedTransform extends ItemGroup implements StringTransform {

    public ChainedTransform(ArrayList arrayList) {
        super(arrayList);
    }

    @Override // StringTransform
    public String apply(String str) {
        // A null input throws NullPointerException here, before any transform runs.
        str.getClass();
        for (StringTransform transform : (CopyOnWriteArrayList<StringTransform>) items) {
            str = transform.apply(str);
        }
        return str;
    }
}
