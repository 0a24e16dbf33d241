/*
 * Reports a page load failure with its url and message.
 */
package cn.m4399.support.webview;

public interface ErrorCallback {
    void onError(String url, String message);
}
