/*
 * Immutable code-and-message error values for the SDK's AdError type, with two shared constants
 * for timeout and invalid unit id.
 */
package ad.video;

import ads.sdk.core.common.AdError;

public class AdErrorCode implements AdError {

    public static final AdErrorCode TIMEOUT = new AdErrorCode(5001, "Ad timeout");
    public static final AdErrorCode INVALID_UNIT_ID = new AdErrorCode(5011, "Invalid UnitId");

    public final int code;
    public final String message;

    public AdErrorCode(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public String getMessage() {
        return message;
    }

    @Override
    public int getCode() {
        return code;
    }

    @Override
    public String toString() {
        // For TIMEOUT this gives "code: 5001, message: Ad timeout".
        return "code: " + code + ", message: " + message;
    }
}
