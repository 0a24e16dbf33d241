/*
 * Runnable wrapper that calls video.showAd() on whichever thread the task is posted to.
 */
package unnamed;

import com.valretix.room_gdt.platform.video.GDTVideo;

public class GDTVideoShowTask implements Runnable
{

    final GDTVideo video;

    public GDTVideoShowTask(GDTVideo video)
    {
        this.video = video;
    }

    @Override
    public void run()
    {
        video.showAd();
    }
}
