package unnamed;

/**
 * Callbacks for an ad unit's lifecycle, from loading or load failure through opening, rendering,
 * impression, click and close.
 */
public interface AdListener {

    void onClosed();

    void onImpressionFailed();

    void onImpressionFinished();

    void onImpressionReceivedError(int code, String description);

    void onLeftApplication();

    void onOpened();

    void onRendered();

    void onFailedToLoad(Exception error);

    void onLoaded();

    void onClicked();


}
