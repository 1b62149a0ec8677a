/*
 * Defines the SDK's shared error values. Two of them take code and message from AdErrorCode
 * through the AdError constructor; the others set a code in the 5000 range and a message directly.
 */
package ads.error;

import ad.video.AdErrorCode;
import ads.sdk.core.common.AdError;

/**
 * An error the SDK reports, with its code and message.
 */
public class SdkError extends AdErrorCode {

    public static final SdkError LOAD_TIMEOUT = new SdkError(AdErrorCode.TIMEOUT);
    public static final SdkError NOT_INITIALIZED = new SdkError(5002, "Sdk is not initialized.");
    public static final SdkError NOT_READY = new SdkError(5004, "Ad is not ready.");
    public static final SdkError SHOW_FAILED = new SdkError(5006, "Ad show failed.");
    public static final SdkError PLACEMENT_DISABLED = new SdkError(AdErrorCode.INVALID_UNIT_ID);

    public SdkError(int code, String message) {
        super(code, message);
    }

    /**
     * Copies the code and message, so any AdError can become an SdkError.
     */
    public SdkError(AdError error) {
        this(error.getCode(), error.getMessage());
    }
}
