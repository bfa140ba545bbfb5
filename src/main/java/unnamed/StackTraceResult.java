package unnamed;

/** The name of an ANR (its first app frame) and its trimmed stack trace. */
public final class StackTraceResult {
    public final String name;
    public final String stackTrace;

    public StackTraceResult(String name, String stackTrace) {
        this.name = name;
        this.stackTrace = stackTrace;
    }
}
