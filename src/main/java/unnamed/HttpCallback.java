package unnamed;

/**
 * Result of an XY HTTP request: the response, or the exception that stopped it.
 */
interface HttpCallback {
    /**
     * e is null on success; callers check it before using response.
     */
    void onResponse(HttpResponse response, Exception e);
}
