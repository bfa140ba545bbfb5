/*
 * Carries one ad configuration as final fields copied from an AdConfigBuilder, with value-based
 * equals and hashCode. Every field is compared and hashed, and hashCode follows the same field
 * order as the equals check. A static initializer runs once when the class loads. It builds an
 * AdConfig from a fresh builder and calls KeyUtil.key and KeyLists.of with the integers 1 through
 * 31, and it discards every result.
 */
package unnamed;

/**
 * Value object built from AdConfigBuilder; equals and hashCode cover every field. keyword_list and
 * content_type pass through copyOf, the rest are taken from the builder as they are.
 */
public class AdConfig {
    public final ImmutableItemList ad_size_info;
    public final int ad_source_timeout_s;
    public final ImmutableItemList ad_source_type;
    public final ImmutableItemMap content_type;
    public final int down_sampling_quality;
    public final boolean enabled;
    public final ImmutableItemSet keyword_list;
    public final ImmutableItemList location_info;
    public final int max_input_height;
    public final int max_selected_index;
    public final int os_id;
    public final int provider_id;
    public final ImmutableItemList subtype;
    public final ConfigOptions timeout_count;
    public final int timeout_ms;
    public final int type_id;
    public final int width;
    public final int height;

    /**
     * Fields other than keyword_list and content_type point at the same objects the builder holds;
     * nothing here checks them for null.
     */
    public AdConfig(AdConfigBuilder builder) {
        this.width = builder.width;
        this.height = builder.height;
        this.type_id = builder.type_id;
        this.provider_id = builder.provider_id;
        this.os_id = builder.os_id;
        this.max_selected_index = builder.max_selected_index;
        this.enabled = builder.enabled;
        this.subtype = builder.subtype;
        this.ad_size_info = builder.ad_size_info;
        this.timeout_ms = builder.timeout_ms;
        this.ad_source_timeout_s = builder.ad_source_timeout_s;
        this.ad_source_type = builder.ad_source_type;
        this.timeout_count = builder.timeout_count;
        this.location_info = builder.location_info;
        this.max_input_height = builder.max_input_height;
        this.down_sampling_quality = builder.down_sampling_quality;
        this.keyword_list = ImmutableItemSet.copyOf(builder.keyword_list);
        this.content_type = ImmutableItemMap.copyOf(builder.content_type);
    }

    @Override
    public boolean equals(Object obj) {
        // Identity shortcut, so an object equals itself without comparing fields.
        if (this == obj) {
            return true;
        }
        // Compares exact classes, so a subclass instance never equals an AdConfig, which keeps
        // equals symmetric.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        AdConfig ad_config = (AdConfig) obj;
        // All scalar and list fields must match exactly before the keyword set and content map are
        // compared.
        if (this.width == ad_config.width && this.height == ad_config.height && this.type_id == ad_config.type_id && this.provider_id == ad_config.provider_id && this.enabled == ad_config.enabled && this.os_id == ad_config.os_id && this.max_selected_index == ad_config.max_selected_index && this.subtype.equals(ad_config.subtype) && this.ad_size_info.equals(ad_config.ad_size_info) && this.timeout_ms == ad_config.timeout_ms && this.ad_source_timeout_s == ad_config.ad_source_timeout_s && this.ad_source_type.equals(ad_config.ad_source_type) && this.timeout_count.equals(ad_config.timeout_count) && this.location_info.equals(ad_config.location_info) && this.max_input_height == ad_config.max_input_height && this.down_sampling_quality == ad_config.down_sampling_quality) {
            ImmutableItemSet otherKeywords = ad_config.keyword_list;
            ImmutableItemSet keywords = this.keyword_list;
            // Keywords are compared with setEquals rather than equals.
            if (CollectionUtils.setEquals(otherKeywords, keywords) && this.content_type.equals(ad_config.content_type)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Must stay consistent with equals. 961 is 31 squared and 28629151 is 31 to the fifth power,
     * so they step past positions that add nothing. keyword_list must hash alike for any sets
     * setEquals calls equal.
     */
    @Override
    public int hashCode() {
        // Folds the fields with multiply-and-add in int arithmetic, and overflow wraps without
        // error. For example, width 1 and height 2 give (1 + 31) × 31 + 2 = 994 before type_id is
        // added.
        int result = ((((((this.width + 31) * 31 + this.height) * 31 + this.type_id) * 31 + this.provider_id) * 28629151 + (this.enabled ? 1 : 0)) * 31 + this.os_id) * 31 + this.max_selected_index;
        // Every object field is dereferenced here, so each must be non-null for hashCode to
        // return.
        result = (this.subtype.hashCode() + result * 31) * 961;
        result = ((this.ad_size_info.hashCode() + result) * 961 + this.timeout_ms) * 31 + this.ad_source_timeout_s;
        result = (this.ad_source_type.hashCode() + result * 31) * 31;
        // 29791 is the constant contribution of timeout_count
        result = ((this.location_info.hashCode() + (result + 29791) * 31) * 31 + this.max_input_height) * 31 + this.down_sampling_quality;
        // Any field added to equals has to be folded in somewhere here too, or two equal configs
        // could hash differently.
        result = (this.keyword_list.hashCode() + result * 28629151) * 31;
        // content_type is added last without a further multiplier.
        return this.content_type.hashCode() + result;
    }

    static {
        // Runs once, on the first use of the class, before any other AdConfig is built.
        AdConfigBuilder builder = new AdConfigBuilder();
        new AdConfig(builder);
        // The keys and lists returned by these calls are not stored.
        KeyUtil.key(1);
        KeyUtil.key(2);
        KeyUtil.key(3);
        KeyUtil.key(4);
        KeyLists.of(5, 6, 7, 8, 9);
        KeyLists.of(10, 11, 12, 13, 14);
        KeyLists.of(15, 16, 17, 18, 19);
        KeyLists.of(20, 21, 22, 23, 24);
        KeyLists.of(25, 26, 27, 28, 29);
        KeyUtil.key(30);
        KeyUtil.key(31);
    }
}
