package util;

/** Builds display text for the chat. */
public final class JsonStringBuilder {
    public static String appendSuffix(String text, String suffix) {
        return text + suffix;
    }
}
