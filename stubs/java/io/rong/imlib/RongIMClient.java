// Stand-in for the RongCloud IM SDK (io.rong.imlib): the callback types and error codes of the client.
package io.rong.imlib;

import io.rong.imlib.model.Message;

public class RongIMClient {

    public enum ErrorCode {
        /**
         * This stub defines only UNKNOWN (-1), so onError callbacks can only ever receive that
         * code; the RongCloud SDK's ErrorCode has many specific codes.
         */
        UNKNOWN(-1);

        private final int value;

        ErrorCode(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public abstract static class ResultCallback<T> {
        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode errorCode);
    }

    public abstract static class ConnectCallback {
        public abstract void onTokenIncorrect();

        public abstract void onSuccess(String userId);

        public abstract void onError(ErrorCode errorCode);
    }

    public abstract static class SendImageMessageCallback {
        public abstract void onAttached(Message message);

        public abstract void onError(Message message, ErrorCode errorCode);

        public abstract void onSuccess(Message message);

        public abstract void onProgress(Message message, int progress);
    }
}
