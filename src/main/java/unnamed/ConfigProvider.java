/*
 * Supplies a kj1 instance on demand through its single get method.
 */
package unnamed;

public interface ConfigProvider {
    ads_mobile_sdk.kj1 get();
}
