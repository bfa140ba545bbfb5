/*
 * Builds caption text as a list of styled rows. Characters go into a row buffer, and style and
 * color changes open or close spans on that buffer. A newline turns the buffer into a finished
 * SpannableString row. Open spans are tracked as start offsets, with -1 meaning none, so a style
 * still open at a newline is applied to the finished row and then carries on into the next row
 * from offset 0. Old rows are dropped from the front to stay under the row limit. The constructor
 * runs reset to set every field to its default, and static tables hold seven-entry preset values
 * built with argbColor.
 */
package unnamed;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;

import java.util.ArrayList;

public final class CaptionSpanBuilder {

    /**
     * Opaque white: components above 1 map to 255, and opacity 0 gives alpha 255.
     */
    public static final int COLOR_SOLID_WHITE = argbColor(2, 2, 2, 0);
    public static final int COLOR_SOLID_BLACK;
    /**
     * The preset arrays run in parallel with seven entries each, so one index selects a full set
     * of values.
     */
    public static final int[] PRESET_JUSTIFICATIONS;
    public static final int[] PRESET_PRINT_DIRECTIONS;
    public static final int[] PRESET_SCROLL_DIRECTIONS;
    public static final boolean[] PRESET_WORD_WRAP;
    public static final int[] PRESET_FILL_COLORS;
    public static final int[] PRESET_FONT_STYLES;
    public static final int[] PRESET_EDGE_TYPES;
    public static final int[] PRESET_BACKGROUND_COLORS;

    public boolean isFlashing;
    public boolean isHidden;
    public int mode;
    public boolean isItalicEnabled;
    public int cursorRow;
    public int cursorColumn;
    public int indent;
    public int maxRows;
    public int styleId;
    public int pendingIndent;
    public int pendingColumn;
    public int fillColor;
    /**
     * Each of the four span starts holds the offset in rowBuilder where a still-open span begins,
     * or -1 when no span of that kind is open.
     */
    public int italicStart;
    public int underlineStart;
    public int foregroundStart;
    public int foregroundColor;
    public int backgroundStart;
    public int backgroundColor;
    public int rowCount;
    /**
     * Finished rows, oldest first, each a SpannableString.
     */
    public final ArrayList rows = new ArrayList();
    public final SpannableStringBuilder rowBuilder = new SpannableStringBuilder();

    static {
        COLOR_SOLID_BLACK = argbColor(0, 0, 0, 0);
        // Opacity 3 gives alpha 0, which is a fully transparent black.
        int transparent = argbColor(0, 0, 0, 3);
        PRESET_JUSTIFICATIONS = new int[]{0, 0, 0, 0, 0, 2, 0};
        PRESET_PRINT_DIRECTIONS = new int[]{0, 0, 0, 0, 0, 0, 2};
        PRESET_SCROLL_DIRECTIONS = new int[]{3, 3, 3, 3, 3, 3, 1};
        PRESET_WORD_WRAP = new boolean[]{false, false, false, true, true, true, false};
        int black = COLOR_SOLID_BLACK;
        PRESET_FILL_COLORS = new int[]{black, transparent, black, black, transparent, black, black};
        PRESET_FONT_STYLES = new int[]{0, 1, 2, 3, 4, 3, 4};
        PRESET_EDGE_TYPES = new int[]{0, 0, 0, 0, 0, 3, 3};
        PRESET_BACKGROUND_COLORS = new int[]{black, black, black, black, black, transparent, transparent};
    }

    public CaptionSpanBuilder() {
        reset();
    }

    // each component is 0..3; an opacity of 2 is translucent and 3 is transparent
    public static int argbColor(int red, int green, int blue, int opacity) {
        // Any component outside 0..3 fails these index checks before a color is built.
        Assertions.checkIndex(red, 4);
        Assertions.checkIndex(green, 4);
        Assertions.checkIndex(blue, 4);
        Assertions.checkIndex(opacity, 4);
        // Opacity 0 or 1 keeps alpha 255 and opacity 2 lowers it to 127. For example, argbColor(2,
        // 0, 0, 2) gives half-transparent red with alpha 127 and red 255.
        int alpha = 255;
        if (opacity != 0 && opacity != 1) {
            if (opacity == 2) {
                alpha = 127;
            } else {
                alpha = opacity == 3 ? 0 : 255;
            }
        }
        return Color.argb(alpha, red > 1 ? 255 : 0, green > 1 ? 255 : 0, blue > 1 ? 255 : 0);
    }

    /**
     * Any character other than a newline only extends the current row.
     */
    public final void appendChar(char c) {
        SpannableStringBuilder spannableStringBuilder = this.rowBuilder;
        if (c != '\n') {
            spannableStringBuilder.append(c);
            return;
        }
        // A newline finishes the row: buildRow applies the spans that are still open up to the end
        // of the row, and then the buffer is cleared.
        SpannableString squashedCaption = buildRow();
        ArrayList arrayList = this.rows;
        arrayList.add(squashedCaption);
        spannableStringBuilder.clear();
        // Open spans restart at offset 0 so their style continues into the next row; closed spans
        // stay at -1.
        if (this.italicStart != -1) {
            this.italicStart = 0;
        }
        if (this.underlineStart != -1) {
            this.underlineStart = 0;
        }
        if (this.foregroundStart != -1) {
            this.foregroundStart = 0;
        }
        if (this.backgroundStart != -1) {
            this.backgroundStart = 0;
        }
        // Drops the oldest rows until fewer remain than both maxRows and 15. For example, with
        // maxRows 3 and two rows held, adding a third makes 3, which is not below 3, so the oldest
        // row is removed and rowCount becomes 2.
        while (true) {
            if (arrayList.size() < this.maxRows && arrayList.size() < 15) {
                rowCount = arrayList.size();
                return;
            }
            arrayList.remove(0);
        }
    }

    public final SpannableString buildRow() {
        // Works on a copy so that open spans can be applied up to the end without closing them in
        // the live buffer.
        SpannableStringBuilder rawTextBuilder = new SpannableStringBuilder(this.rowBuilder);
        int length = rawTextBuilder.length();
        // An empty buffer yields an empty string with no spans added.
        if (length > 0) {
            if (this.italicStart != -1) {
                // Style 2 is Typeface.ITALIC.
                rawTextBuilder.setSpan(new StyleSpan(2), this.italicStart, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (this.underlineStart != -1) {
                rawTextBuilder.setSpan(new UnderlineSpan(), this.underlineStart, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (this.foregroundStart != -1) {
                rawTextBuilder.setSpan(new ForegroundColorSpan(this.foregroundColor), this.foregroundStart, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (this.backgroundStart != -1) {
                rawTextBuilder.setSpan(new BackgroundColorSpan(this.backgroundColor), this.backgroundStart, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return new SpannableString(rawTextBuilder);
    }

    public final void reset() {
        ArrayList arrayList = this.rows;
        arrayList.clear();
        SpannableStringBuilder clear = this.rowBuilder;
        clear.clear();
        // -1 marks each span as not open.
        this.italicStart = -1;
        this.underlineStart = -1;
        this.foregroundStart = -1;
        this.backgroundStart = -1;
        this.rowCount = 0;
        this.isFlashing = false;
        this.isHidden = false;
        this.mode = 4;
        this.isItalicEnabled = false;
        this.cursorRow = 0;
        this.cursorColumn = 0;
        this.indent = 0;
        this.maxRows = 15;
        this.styleId = 0;
        this.pendingIndent = 0;
        this.pendingColumn = 0;
        int i = COLOR_SOLID_BLACK;
        this.fillColor = i;
        this.foregroundColor = COLOR_SOLID_WHITE;
        this.backgroundColor = i;
    }

    /**
     * For each flag that turns off, the open span is closed from its start to the current end and
     * reset to -1. For each flag that turns on, the current length is recorded as the new start. A
     * flag that does not change leaves its span as it is.
     */
    public final void updateStyle(boolean italic, boolean underline) {
        SpannableStringBuilder spannableStringBuilder = this.rowBuilder;
        int i = this.italicStart;
        if (i != -1) {
            if (!italic) {
                spannableStringBuilder.setSpan(new StyleSpan(2), i, spannableStringBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                this.italicStart = -1;
            }
        } else if (italic) {
            this.italicStart = spannableStringBuilder.length();
        }
        int i2 = this.underlineStart;
        if (i2 != -1) {
            if (!underline) {
                spannableStringBuilder.setSpan(new UnderlineSpan(), i2, spannableStringBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                this.underlineStart = -1;
                return;
            }
            return;
        }
        if (underline) {
            this.underlineStart = spannableStringBuilder.length();
        }
    }

    /**
     * i is the foreground color and i2 the background color. When an open span's color differs
     * from the new color, that span is closed at the current length. A new foreground other than
     * white, or a new background other than black, then starts a span at the current length.
     */
    public final void updateColors(int i, int i2) {
        SpannableStringBuilder spannableStringBuilder = this.rowBuilder;
        int i3 = this.foregroundStart;
        if (i3 != -1 && this.foregroundColor != i) {
            spannableStringBuilder.setSpan(new ForegroundColorSpan(this.foregroundColor), i3, spannableStringBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (i != COLOR_SOLID_WHITE) {
            this.foregroundStart = spannableStringBuilder.length();
            this.foregroundColor = i;
        }
        int i4 = this.backgroundStart;
        if (i4 != -1 && this.backgroundColor != i2) {
            spannableStringBuilder.setSpan(new BackgroundColorSpan(this.backgroundColor), i4, spannableStringBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (i2 != COLOR_SOLID_BLACK) {
            this.backgroundStart = spannableStringBuilder.length();
            this.backgroundColor = i2;
        }
    }
}
