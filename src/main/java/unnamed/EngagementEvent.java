/*
 * Immutable record of one engagement click: action and source codes, a profile, two optional
 * scores and a duration, with a toString that spells out action and source names.
 */
package unnamed;

public final class EngagementEvent {

    public final int action;
    public final EngagementProfile profile;

    public final int source;

    public final Double diffScore;

    public final Double ambientDiff;

    public final long interactionDurationMs;

    public EngagementEvent(int i, EngagementProfile profile, int i2, Double d, Double d2, long j) {
        // A zero action or source is rejected: throw null raises a NullPointerException before any
        // field is assigned.
        if (i == 0) {
            throw null;
        }
        if (i2 == 0) {
            throw null;
        }
        this.action = i;
        this.profile = profile;
        this.source = i2;
        this.diffScore = d;
        this.ambientDiff = d2;
        this.interactionDurationMs = j;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("engagedClickAction - ");
        int i = this.action;
        // Codes 1, 2 and 3 print as EXPAND, COLLAPSE and VISUAL_DIFF; any other nonzero code
        // prints the text null.
        sb.append(i != 1 ? i != 2 ? i != 3 ? "null" : "VISUAL_DIFF" : "COLLAPSE" : "EXPAND");
        sb.append(", profile - ");
        sb.append(this.profile);
        sb.append(", source - ");
        sb.append(SourceNames.toName(this.source));
        sb.append(", diffScore - ");
        // A null score appends the text null rather than failing.
        sb.append(this.diffScore);
        sb.append(", ambientDiff - ");
        sb.append(this.ambientDiff);
        sb.append(", interactionDurationMs - ");
        sb.append(this.interactionDurationMs);
        return sb.toString();
    }
}
