/*
 * Single-method contract that maps one Transformable program to another Transformable.
 */
package unnamed;

public interface Transformer {

    Transformable transform(Transformable program);
}
