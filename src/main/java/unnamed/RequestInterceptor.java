package unnamed;

import com.xy.sdk.PublicKeyHeaders;

import java.io.IOException;

/**
 * Adds the SDK's public key header to each request sent to the XY server.
 */
final class RequestInterceptor implements XyHttpInterceptor {
    /**
     * One key pair is shared by all requests, made when this class loads.
     */
    private static final Signer signer = new Signer();

    @Override
    public HttpResponse intercept(XyHttpRequest request, Chain next) throws IOException {
        // The headers are added to the request object itself before it is passed on.
        request.headers.putAll(new PublicKeyHeaders(signer));
        return next.intercept(request);
    }
}
