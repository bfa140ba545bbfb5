package unnamed;

import java.util.ArrayList;

/** The FAQ of this process: fetched once, kept while the app runs. */
public final class FaqSession {
    public static final Data data = new Data();

    public static final class Data {
        /** The questions, in the server's order. */
        public final ArrayList<FaqItem> items = new ArrayList<>();
        /** The search text. */
        public String searchText = "";
        /** The base url of the articles. */
        public String faqUrl = "";
    }
}
