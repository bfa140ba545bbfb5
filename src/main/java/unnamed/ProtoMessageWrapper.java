/*
 * Extends mp2; clone delegates to e_4, and getDefaultInstanceForType returns the inherited field
 * b.
 */
package unnamed;

public final class ProtoMessageWrapper extends mp2 implements d74 {
   @Override
   public final Object clone() {
      return this.e_4();
   }

   @Override
   public final vp2 getDefaultInstanceForType() {
      return this.b;
   }

   public ProtoMessageWrapper(vp2 defaultInstance) {
      super(defaultInstance);
   }
}
