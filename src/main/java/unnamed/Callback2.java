package unnamed;

import java.io.IOException;

import okhttp3.Response;

/**
 * Receives the result of a Call: onFailure for I/O errors, onResponse when a response arrived.
 */
public interface Callback2 {
    /**
     * Called when the call failed with an I/O error.
     */
    void onFailure(Call call, IOException e);

    /**
     * Called when the call returned a response.
     */
    void onResponse(Call call, Response response) ;
}
