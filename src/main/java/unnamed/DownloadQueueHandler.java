/*
 * Handler that drives the native-ad download queue: a message with what 1 starts loading the block
 * at the head of the shared download list.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.valretix.room_uniplay.platform.nativead.UniplayNativeRealize;

/**
 * 控制加载队列的handler
 *
 */
public class DownloadQueueHandler extends Handler {
    public DownloadQueueHandler(UniplayNativeRealize realize_, Looper looper) {
        super(looper);
        realize = realize_;
    }

    @Override
    public void dispatchMessage(Message msg) {
        switch(msg.what){
            case 1:
            {
                if(!realize.mDownloadList.isEmpty()){

                    // getFirst only peeks; the entry stays queued until the load listener removes
                    // it, so a repeated message reloads the same block.
                    String blockId = realize.mDownloadList.getFirst();
                    String appId = realize.appidMap.get(blockId);
                    if(!TextUtils.isEmpty(blockId)){
                        realize.loadAd(blockId, appId);
                    }
                }
                break;
            }
        }
        super.dispatchMessage(msg);
    }
    final UniplayNativeRealize realize ;
}
