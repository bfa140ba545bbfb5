package unnamed;

/** How large a shake screenshot may be, as a factor of the 512-pixel-wide memory budget. */
public enum ScreenshotQuality {
    NORMAL(1),
    HIGH(2);

    public final int factor;

    ScreenshotQuality(int factor) {
        this.factor = factor;
    }
}
