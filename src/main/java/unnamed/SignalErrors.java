/*
 * Converts an SDK exception into a SignalError. An r01 instance maps to TIMEOUT with a fixed
 * message. Otherwise the code is INVALID_REQUEST when a() returns 2 and INTERNAL_ERROR otherwise,
 * with the text from ErrorDescriptions.
 */
package unnamed;

import com.google.android.libraries.ads.mobile.sdk.signal.SignalError;
import com.google.android.libraries.ads.mobile.sdk.signal.SignalError.ErrorCode;

public abstract class SignalErrors {

    public static final SignalError toSignalError(ads_mobile_sdk.i01 exception) {

        if (exception instanceof ads_mobile_sdk.r01) {
            return new SignalError(ErrorCode.TIMEOUT, "Operation timed out.");
        }

        ErrorCode errorCode = exception.a() == 2 ? ErrorCode.INVALID_REQUEST : ErrorCode.INTERNAL_ERROR;

        return new SignalError(errorCode, ErrorDescriptions.describe(exception));

    }
}
