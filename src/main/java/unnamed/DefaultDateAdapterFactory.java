/*
 * Gives Date values a DateJsonAdapter. The check uses ==, so only java.util.Date itself matches,
 * not subclasses; other types get null so another factory can handle them.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.Date;

public class DefaultDateAdapterFactory implements AdapterFactory {
    @Override // unnamed.AdapterFactory
    public final JsonAdapter create(Gson gson, TypeToken typeToken) {
        if (typeToken.getRawType() == Date.class) {
            return new DateJsonAdapter(DateTypeKind.PLAIN_DATE, 2, 2);
        }
        return null;
    }

    @Override // java.lang.Object
    public final String toString() {
        return "DefaultDateTypeAdapter#DEFAULT_STYLE_FACTORY";
    }
}
