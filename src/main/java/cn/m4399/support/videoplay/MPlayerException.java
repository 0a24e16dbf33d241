package cn.m4399.support.videoplay;

/**
 * The media player refused a source or a state change.
 */
public class MPlayerException extends Exception {
    /**
     * The player's exception stays as the cause, so the original failure is kept.
     */
    public MPlayerException(String message, Throwable cause) {
        super(message, cause);
    }
}
