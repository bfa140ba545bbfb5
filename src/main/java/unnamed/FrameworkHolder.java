package unnamed;

import com.alvolor.hcframework.HCFramework;

/** Holds the one HCFramework of the process. */
public final class FrameworkHolder {
    public static final HCFramework instance = new HCFramework();
}
