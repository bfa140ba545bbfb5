/*
 * Single-method factory that turns key material into a CryptoPrimitive and may throw
 * GeneralSecurityException.
 */
package unnamed;

import java.security.GeneralSecurityException;

public interface PrimitiveFactory {
    CryptoPrimitive createPrimitive(KeyMaterial keyMaterial) throws GeneralSecurityException;
}
