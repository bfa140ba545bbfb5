/*
 * Keeps an int permutation together with its inverse and a random generator, and builds larger
 * permutations by inserting new elements at random positions.
 */
package unnamed;

import java.util.Arrays;
import java.util.Random;

public final class Permutation {
    /**
     * inverse[v] holds the position of value v in permutation.
     */
    public final int[] inverse;
    public final int[] permutation;
    public final Random random;

    public Permutation(Random random) {
        this(new int[0], random);
    }

    public Permutation() {
        this(new Random());
    }

    /**
     * Entries must be a permutation of 0 to length - 1, because the inverse stores each value's
     * position and an out-of-range value throws.
     */
    public Permutation(int[] iArr, Random random) {
        this.permutation = iArr;
        this.random = random;
        int[] iArr2 = new int[iArr.length];
        this.inverse = iArr2;
        for (int i = 0; i < iArr.length; i++) {
            iArr2[iArr[i]] = i;
        }
    }

    /**
     * Returns a new permutation of length n + i and leaves this one unchanged. Each new element
     * gets a random slot from 0 to n, the new values 0 to i - 1 are shuffled inside out, and old
     * values are shifted up by i. For example, [1, 0] with i = 1 and slot 1 gives [2, 0, 1].
     */
    public final Permutation insert(int i) {
        int[] iArr = new int[i];
        int[] iArr2 = new int[i];
        int i2 = 0;
        int[] iArr3;
        Random random;
        while (true) {
            iArr3 = this.permutation;
            random = this.random;
            if (i2 >= i) {
                break;
            }
            iArr[i2] = random.nextInt(iArr3.length + 1);
            int nextInt = random.nextInt(i2 + 1);
            iArr2[i2] = iArr2[nextInt];
            iArr2[nextInt] = i2;
            i2++;
        }
        Arrays.sort(iArr);
        int[] iArr4 = new int[iArr3.length + i];
        int i3 = 0;
        int i4 = 0;
        for (int i5 = 0; i5 < iArr3.length + i; i5++) {
            // Several new elements may share a slot; they are placed one after another because i4
            // doesn't advance, and slots equal to n land after all the old entries.
            if (i3 < i && i4 == iArr[i3]) {
                iArr4[i5] = iArr2[i3];
                i3++;
            } else {
                int i6 = iArr3[i4];
                i4++;
                iArr4[i5] = i6;
                if (i6 >= 0) {
                    iArr4[i5] = i6 + i;
                }
            }
        }
        // The result gets its own generator seeded from this one, which advances this generator.
        return new Permutation(iArr4, new Random(random.nextLong()));
    }

}
