/*
 * Returns the shared ModelSerializer.INSTANCE on every call.
 */
package unnamed;

public final class SerializerProvider {
   public final dg3 serializer() {
      return ModelSerializer.INSTANCE;
   }
}
