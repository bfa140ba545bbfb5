package unnamed;

public final class UrlBuilder {
    public static StringBuilder newBuilder(String base) {
        return new StringBuilder(base);
    }
}
