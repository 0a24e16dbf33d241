package unnamed;

import android.app.Activity;

import com.mob4399.adunion.core.model.AdPosition;
import com.mob4399.adunion.listener.OnAuVideoAdListener;

/**
 * 聚合平台视频广告提供者接口
 *
 */
public interface VideoAdProvider {

    /**
     * 加载视频广告
     *
     * @param activity   默认传入的 Activity 对象
     * @param adPosition 广告位置配置信息
     * @param adListener 广告加载监听器
     */
    void load(Activity activity, AdPosition adPosition, OnAuVideoAdListener adListener);

    /**
     * 展示视频广告
     *
     * @param activity   默认传入的 Activity 对象
     * @param adPosition 广告位置配置信息
     */
    void show(Activity activity, AdPosition adPosition);

}
