/*
 * Called by BaseRequest on the main thread, only for responses whose code is "0".
 */
package com.pelnoren.lib.net;

public interface OnSuccessListener<T> {
    void onSuccess(T response);
}
