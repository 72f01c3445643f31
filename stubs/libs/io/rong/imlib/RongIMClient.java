/*
 * Stand-in for Rong IM's client (io.rong.imlib.RongIMClient), reduced to the callback and error
 * types the app uses with RongIM.
 */
package io.rong.imlib;

public class RongIMClient {

    /** Result of an operation without a value; called on the main thread. */
    public abstract static class OperationCallback {
        public abstract void onSuccess();

        public abstract void onError(ErrorCode errorCode);
    }

    public enum ErrorCode {
        /**
         * This is the only code here; Rong's ErrorCode lists many, one per failure.
         */
        UNKNOWN(-1, "unknown error");

        private final int code;
        private final String message;

        ErrorCode(int code, String message) {
            this.code = code;
            this.message = message;
        }

        public int getValue() {
            return code;
        }

        public String getMessage() {
            return message;
        }
    }
}
