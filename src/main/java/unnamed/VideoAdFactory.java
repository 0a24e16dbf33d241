/*
 * Turns an ad position into a video provider. The platform name selects a provider class name from
 * a static map, and getOrCreate from the InstanceCache base returns an instance under the
 * position's union key. Any exception is logged and null is returned, so callers must check for
 * null. The factory is a lazily created singleton.
 */
package unnamed;

import com.mob4399.adunion.core.model.AdPosition;

import java.util.HashMap;
import java.util.Map;

/**
 * 视频广告提供者创建工厂
 *
 */
public class VideoAdFactory extends InstanceCache<VideoAdProvider> {

    /**
     * Log tag used for success and failure messages.
     */
    private static final String TAG = "aar";

    // 广告平台标识到提供者类名的映射
    private static Map<String, String> PLATFORM_CLASS_NAME_MAP = new HashMap<>();

    // 初始化
    static {
        PLATFORM_CLASS_NAME_MAP.put("2", ValretixVideoAdProvider.class.getName());
        PLATFORM_CLASS_NAME_MAP.put("3", MintegralVideoAd.class.getName());
        PLATFORM_CLASS_NAME_MAP.put("1", GdtVideoAdProvider.class.getName());
        PLATFORM_CLASS_NAME_MAP.put("4", M4399VideoAdProvider.class.getName());
        PLATFORM_CLASS_NAME_MAP.put("5", TouTiaoVideoAd.class.getName());
    }

    /**
     * 获取单例对象
     */
    public static VideoAdFactory getInstance() {
        return VideoAdFactoryHolder.INSTANCE;
    }

    /**
     * 构建 VideoAdProvider 实例
     *
     * @param adPosition 广告位置信息
     * @return 视频广告提供者实例
     */
    public VideoAdProvider create(AdPosition adPosition) {
        VideoAdProvider videoAdProvider = null;
        try {
            // An unmapped platform passes null as the class name to getOrCreate.
            String className = PLATFORM_CLASS_NAME_MAP.get(adPosition.platformName);
            // The union key decides reuse, so positions that share it share a provider instance.
            videoAdProvider = getOrCreate(adPosition.getUnionKey(), className, VideoAdProvider.class);
            // Logged after getOrCreate returns, including when it returns null without throwing.
            UnionLog.logInfo(TAG, "video ad instantiate success");
        } catch (Exception e) {
            // Only the exception message is logged; the stack trace is dropped.
            UnionLog.logMessage(TAG, "video ad instantiate failed," + e.getMessage());
        }
        return videoAdProvider;
    }

    private VideoAdFactory() {
    }

    // 单例静态代理类
    static class VideoAdFactoryHolder {
        /**
         * The holder idiom: the JVM creates INSTANCE on first use of the holder, with
         * class-initialisation locking, so getInstance needs no synchronisation.
         */
        public static final VideoAdFactory INSTANCE = new VideoAdFactory();
    }

}
