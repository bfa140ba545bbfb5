package unnamed;

/** Appends an error's type and message to the text begun in prefix. */
public final class ErrorMessages {
    public static String describe(Throwable error, StringBuilder prefix) {
        return prefix.append(error.getClass().getSimpleName()).append(": ").append(error.getMessage()).toString();
    }
}
