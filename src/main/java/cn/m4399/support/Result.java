/*
 * Immutable outcome handed to a ResultCallback; the message is stored as literal text or as a
 * string resource id, and the id is resolved only when getMessage is called.
 */
package cn.m4399.support;

/**
 * The outcome of an operation: a code, success or not, a message (text or string resource) and
 * optional data.
 */
public class Result<T> {
    /**
     * Shared success value with code 0, a literal message and no data.
     */
    public static final Result<Void> OK = new Result<Void>(0, true, "success", null);

    private final int code;
    private final boolean success;
    private final String message;
    private final int messageRes;
    private final T data;

    public Result(int code, boolean success, int messageRes) {
        this(code, success, messageRes, null);
    }

    public Result(int code, boolean success, int messageRes, T data) {
        this.code = code;
        this.success = success;
        this.message = null;
        this.messageRes = messageRes;
        this.data = data;
    }

    public Result(int code, boolean success, String message, T data) {
        this.code = code;
        this.success = success;
        this.message = message;
        // The text constructor leaves the resource id at 0, so getMessage depends on the text here
        // being non-null.
        this.messageRes = 0;
        this.data = data;
    }

    public boolean isSuccess() {
        return success;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        // Literal text wins; otherwise the id is looked up again on each call through
        // ResourceUtil, against the SDK's application context.
        return message != null ? message : ResourceUtil.getString(messageRes);
    }

    public T getData() {
        return data;
    }
}
