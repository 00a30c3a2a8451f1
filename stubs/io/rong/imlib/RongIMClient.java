/*
 * Stand-in for RongCloud IMLib's RongIMClient: the callback types of the IM calls and their error
 * codes. No messaging service can be had here; the calls themselves (RongIM) work in memory.
 */
package io.rong.imlib;

public class RongIMClient {

    /** Result of an asynchronous IM call. */
    public abstract static class ResultCallback<T> {

        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode errorCode);
    }

    /** Result of connecting: the user id on success; onTokenIncorrect for a token no user has. */
    public abstract static class ConnectCallback extends ResultCallback<String> {

        public abstract void onTokenIncorrect();
    }

    /** Result of sending a message: its id on success. */
    public abstract static class SendMessageCallback {

        public abstract void onSuccess(Integer messageId);

        public abstract void onError(Integer messageId, ErrorCode errorCode);
    }

    /** Result of an IM call that gives nothing back. */
    public abstract static class OperationCallback {

        public abstract void onSuccess();

        public abstract void onError(ErrorCode errorCode);
    }

    /** Result of creating a discussion: its id. */
    public abstract static class CreateDiscussionCallback extends ResultCallback<String> {
    }

    /** Hears every message that arrives; left is how many more are waiting. */
    public interface OnReceiveMessageListener {

        boolean onReceived(io.rong.imlib.model.Message message, int left);
    }

    /** Hears the connection's changes. */
    public interface ConnectionStatusListener {

        void onChanged(ConnectionStatus status);

        /** States of the connection. */
        enum ConnectionStatus {
            NETWORK_UNAVAILABLE(-1, "Network is unavailable."),
            CONNECTED(0, "Connect Success."),
            CONNECTING(1, "Connecting"),
            DISCONNECTED(2, "Disconnected"),
            KICKED_OFFLINE_BY_OTHER_CLIENT(3, "Login on the other device, and be kicked offline.");

            private final int code;
            private final String message;

            ConnectionStatus(int code, String message) {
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

    /** Why an IM call failed. */
    public enum ErrorCode {
        UNKNOWN(-1, "unknown error"),
        NOT_CONNECTED(30001, "not connected");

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
