/*
 * Interface extending DeclarationContainer with one accessor that returns a Class.
 */
package unnamed;

public interface TypedClassProvider extends DeclarationContainer {
   Class getTargetClass();
}
