/*
 * Called by BaseRequest on the main thread with the response code and message. The message is null
 * when nothing could be parsed.
 */
package com.pelnoren.lib.net;

public interface OnFailureListener {
    void onFailure(String code, String message);
}
