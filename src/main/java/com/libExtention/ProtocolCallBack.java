/*
 * Receives the protocol dialog's answer: agreed or declined.
 */
package com.libExtention;

public interface ProtocolCallBack {

    void onUserAgree();

    void onUserDecline();
}
