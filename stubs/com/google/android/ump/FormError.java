// Stand-in for Google's User Messaging Platform (an ad consent service, not rebuilt here); see UserMessagingPlatform.
package com.google.android.ump;

public class FormError {
    public static final class ErrorCode {
        public static final int INTERNAL_ERROR = 1;
        public static final int INVALID_OPERATION = 3;
    }

    private final int errorCode;
    private final String message;

    FormError(int errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }
}
