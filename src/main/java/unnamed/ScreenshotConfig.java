/*
 * Process-wide screenshot quality, NORMAL until other code changes it.
 */
package unnamed;

public final class ScreenshotConfig {
    public static ScreenshotQuality quality = ScreenshotQuality.NORMAL;
}
