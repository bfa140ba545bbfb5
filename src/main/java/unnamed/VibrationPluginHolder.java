package unnamed;

import com.alvolor.hcframework.vibration.VibrationPlugin;

/** Holds the one VibrationPlugin of the process. */
public final class VibrationPluginHolder {
    public static final VibrationPlugin INSTANCE = new VibrationPlugin();
}
