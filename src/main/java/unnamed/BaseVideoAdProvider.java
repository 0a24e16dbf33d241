package unnamed;

/**
 * 视频广告提供者基类
 *
 */
public abstract class BaseVideoAdProvider implements VideoAdProvider {

    /**
     * 视频广告回调事件监听辅助类
     */
    protected VideoAdDispatcher helper = new VideoAdDispatcher(true);

}
