/*
 * Holds a static table, sized to the number of vz0.d constants, that maps positions 3, 4, 2, 5 and
 * 6 to 1 through 5.
 */
package unnamed;

import ads_mobile_sdk.vz0;

public abstract class SwitchMapHolder {
    /**
     * Any position not set in the static block stays 0.
     */
    public static final int[] $SwitchMap$ads_mobile_sdk$vz0$d = new int[vz0.d.values().length];

    static {
        try {
            $SwitchMap$ads_mobile_sdk$vz0$d[3] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            $SwitchMap$ads_mobile_sdk$vz0$d[4] = 2;
        } catch (NoSuchFieldError ignored) {}
        try {
            $SwitchMap$ads_mobile_sdk$vz0$d[2] = 3;
        } catch (NoSuchFieldError ignored) {}
        try {
            $SwitchMap$ads_mobile_sdk$vz0$d[5] = 4;
        } catch (NoSuchFieldError ignored) {}
        try {
            $SwitchMap$ads_mobile_sdk$vz0$d[6] = 5;
        } catch (NoSuchFieldError ignored) {}
    }
}
