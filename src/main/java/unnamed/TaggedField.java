/*
 * Annotation giving a field a required integer tag and an IntEncoding defaulting to DEFAULT.
 */
package unnamed;

public @interface TaggedField {
    IntEncoding intEncoding() default IntEncoding.DEFAULT;

    int tag();
}
