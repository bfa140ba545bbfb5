/*
 * A function type that takes four Object arguments and returns an Object.
 */
package unnamed;

public interface QuadFunction extends FunctionType {
    Object apply(Object t, Object u, Object v, Object w);
}
