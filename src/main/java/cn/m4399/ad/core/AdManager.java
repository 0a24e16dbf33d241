package cn.m4399.ad.core;

import cn.m4399.ad.advert.AdArchetype;
import cn.m4399.ad.api.AdListener;
import cn.m4399.ad.api.AdMedia;
import cn.m4399.ad.api.AdOptions;
import cn.m4399.ad.api.AdRequest;
import cn.m4399.ad.api.VideoAdPreloadPolicy;
import cn.m4399.ad.model.material.AdMaterial;
import cn.m4399.ad.model.material.VideoMaterial;
import cn.m4399.ad.spi.Downloader;
import cn.m4399.support.AppContext;

import java.io.File;

/**
 * The SDK's state: its settings once initialised, and the ad being shown with its listener.
 */
public final class AdManager {
    /**
     * Eager singleton, so its state lasts for the whole process across all activities.
     */
    private static final AdManager INSTANCE = new AdManager();

    /** The ad being shown: its material, its prototype, and whether it is loaded on show. */
    public static final class MaterialBundle {
        /**
         * Not final, so setMaterial can fill in an instant ad's material later.
         */
        public AdMaterial material;
        public final AdArchetype archetype;
        public final boolean instant;

        public MaterialBundle(AdMaterial material, AdArchetype archetype, boolean instant) {
            this.material = material;
            this.archetype = archetype;
            this.instant = instant;
        }
    }

    private AdOptions options;
    private AdMedia media;
    private AdRequest request;
    private Downloader downloader;
    private AdListener adListener;
    private MaterialBundle materialBundle;

    private AdManager() {
    }

    public static AdManager getInstance() {
        return INSTANCE;
    }

    public void init(AdOptions options, AdMedia media, AdRequest request) {
        this.options = options;
        this.media = media;
        this.request = request;
    }

    public boolean isInitialized() {
        // Both are needed. Either init alone or AppContext.init alone reports false.
        return options != null && AppContext.getContext() != null;
    }

    public AdOptions getConfig() {
        return options;
    }

    public String getMediaKey() {
        // Null before init and when the media has no key.
        return media == null ? null : media.getKey();
    }

    public boolean isPreloadEnabled() {
        // False before init and when no policy was set.
        return options != null && options.getVideoAdPreloadPolicy() == VideoAdPreloadPolicy.Always;
    }

    public String getPackageName() {
        // Throws NullPointerException before AppContext.init.
        return AppContext.getContext().getPackageName();
    }

    public String getDownloadDir() {
        // Gives <filesDir>/m4399ad. The directory is not created here.
        return new File(AppContext.getContext().getFilesDir(), "m4399ad").getPath();
    }

    /** The host's own downloader, if it handed one in. */
    public Downloader getDownloader() {
        return downloader;
    }

    public void setDownloader(Downloader downloader) {
        this.downloader = downloader;
    }

    public AdListener getAdListener() {
        return adListener;
    }

    /**
     * One listener for the whole SDK; each show replaces the previous one.
     */
    public void setAdListener(AdListener listener) {
        this.adListener = listener;
    }

    public MaterialBundle getMaterialBundle() {
        return materialBundle;
    }

    public void setMaterialBundle(MaterialBundle bundle) {
        this.materialBundle = bundle;
    }

    /** The ad being shown; the same holder as the material bundle. */
    public MaterialBundle getCurrentAd() {
        // Same object as getMaterialBundle, so reset clears both.
        return materialBundle;
    }

    /** Sets the material an instant ad loaded. */
    public void setMaterial(VideoMaterial material) {
        // With no bundle yet, an instant bundle is made with no archetype. Otherwise only the
        // material is replaced, keeping archetype and instant.
        if (materialBundle == null) {
            materialBundle = new MaterialBundle(material, null, true);
        } else {
            materialBundle.material = material;
        }
    }

    /** Forgets the ad that was shown. */
    public void reset() {
        // Only the bundle is cleared; the listener stays until it is replaced.
        materialBundle = null;
    }
}
