package unnamed;

public final class AdIdentifiersMessage extends GeneratedMessageLite implements MessageLiteOrBuilder {
    private static final AdIdentifiersMessage DEFAULT_INSTANCE;
    public static final int ADVERTISING_ID_FIELD_NUMBER = 1;
    public static final int VENDOR_ID_FIELD_NUMBER = 2;
    public static final int OPEN_ADVERTISING_TRACKING_ID_FIELD_NUMBER = 3;
    public static final int FID_FIELD_NUMBER = 4;
    public static final int APPSET_ID_FIELD_NUMBER = 5;

    private int bitField0_;
    private ByteString advertisingId_;
    private ByteString vendorId_;
    private ByteString openAdvertisingTrackingId_;
    private String fid_;
    private String appsetId_;

    private static volatile ParserInterface PARSER;

    public static void setAdvertisingId(final AdIdentifiersMessage adIdentifiersMessage, final ByteStringValue advertisingId) {
        adIdentifiersMessage.getClass();
        adIdentifiersMessage.advertisingId_ = advertisingId;
    }

    public static void setOpenAdvertisingTrackingId(final AdIdentifiersMessage adIdentifiersMessage, final ByteStringValue openAdvertisingTrackingId) {
        adIdentifiersMessage.getClass();
        adIdentifiersMessage.openAdvertisingTrackingId_ = openAdvertisingTrackingId;
    }

    public static void setFid(final AdIdentifiersMessage adIdentifiersMessage, final String fid) {
        adIdentifiersMessage.getClass();
        adIdentifiersMessage.bitField0_ |= 0x1;
        adIdentifiersMessage.fid_ = fid;
    }

    public static void setAppsetId(final AdIdentifiersMessage adIdentifiersMessage, final String appsetId) {
        adIdentifiersMessage.getClass();
        adIdentifiersMessage.bitField0_ |= 0x2;
        adIdentifiersMessage.appsetId_ = appsetId;
    }

    public static AdIdentifiersBuilder newBuilder() {
        return (AdIdentifiersBuilder) AdIdentifiersMessage.DEFAULT_INSTANCE.createBuilder();
    }

    @Override
    public final Object dynamicMethod(final MethodToInvoke methodToInvoke, final Object o, final Object o2) {
        switch (methodToInvoke.ordinal()) {
            default: {
                ErrorLogger.unsupported();
                return null;
            }
            case 0: {
                return (byte)1;
            }
            case 1: {
                return null;
            }
            case 2: {
                return GeneratedMessageLite.newMessageInfo(AdIdentifiersMessage.DEFAULT_INSTANCE, "\0\u0005\0\u0001\u0001\u0005\u0005\0\0\0\u0001\n\u0002\n\u0003\n\u0004\u1208\0\u0005\u1208\u0001", new Object[]{"bitField0_", "advertisingId_", "vendorId_", "openAdvertisingTrackingId_", "fid_", "appsetId_"});
            }
            case 3: {
                return new AdIdentifiersMessage();
            }
            case 4: {
                return new AdIdentifiersBuilder(AdIdentifiersMessage.DEFAULT_INSTANCE);
            }
            case 5: {
                return AdIdentifiersMessage.DEFAULT_INSTANCE;
            }
            case 6: {
                ParserInterface parser;
                if ((parser = AdIdentifiersMessage.PARSER) == null) {
                    synchronized (AdIdentifiersMessage.class) {
                        parser = AdIdentifiersMessage.PARSER;
                        if (parser == null) {
                            parser = (AdIdentifiersMessage.PARSER = new DefaultParser());
                        }
                    }
                }
                return parser;
            }
        }
    }

    public final String getFid() {
        return this.fid_;
    }

    public final String getAppsetId() {
        return this.appsetId_;
    }

    static {
        DEFAULT_INSTANCE = new AdIdentifiersMessage();
        GeneratedMessageLite.registerDefaultInstance((Class) AdIdentifiersMessage.class, (GeneratedMessageLite) AdIdentifiersMessage.DEFAULT_INSTANCE);
    }

    public AdIdentifiersMessage() {
        this.advertisingId_ = ByteString.EMPTY;
        this.vendorId_ = ByteString.EMPTY;
        this.openAdvertisingTrackingId_ = ByteString.EMPTY;
        this.fid_ = "";
        this.appsetId_ = "";
    }
}
