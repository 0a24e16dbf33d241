/*
 * Routes a load error to its SimpleWebviewDialog: it stores the failing URL for a later retry,
 * then shows the error view with the given text.
 */
package cn.m4399.support.webview;

class DialogErrorCallback implements ErrorCallback {
    final SimpleWebviewDialog dialog;
    DialogErrorCallback(SimpleWebviewDialog dialog) {
        this.dialog = dialog;
    }
    @Override
    public void onError(String url, String desc) {
        dialog.currentUrl = url;
        dialog.showNetworkError(desc);
    }
}
