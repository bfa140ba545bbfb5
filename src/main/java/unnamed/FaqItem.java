package unnamed;

/** One FAQ question, by its server id. */
public final class FaqItem {
    public final int id;
    public final String question;

    public FaqItem(int id, String question) {
        this.id = id;
        this.question = question;
    }
}
