package net.soltalin.sdk.adapter;

public final class BuildConfig {

    public static final boolean DEBUG = false;

    public static final String LIBRARY_PACKAGE_NAME = "net.soltalin.sdk.adapter";

    public static final String BUILD_TYPE = "release";

    public static final String CONFIG_API_URL = "https://admob-mediation.premiumtag.net/get/config";

    public static final String ADAPTER_VERSION = "1.0.9";
}
