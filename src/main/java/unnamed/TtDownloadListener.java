package unnamed;

/**
 * Logs the app download progress of a TouTiao download banner (interaction type 4).
 */
class TtDownloadListener extends TouTiaoDownloadListener {

    /**
     * The banner is not kept; only the tag differs.
     */
    TtDownloadListener(TtBannerAd bannerAd) {
        super("au4399-banner");
    }
}
