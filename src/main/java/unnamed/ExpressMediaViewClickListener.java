/*
 * Forwards a media-view click on an express native view to the adapter, as a click on the ad
 * instance's campaign.
 */
package unnamed;

import com.valretix.platform.nativead.express.OnMediaViewClickListener;
import com.valretix.room_mobvista.platform.nativead.ExpressMintegralNativeAdAdapter;

class ExpressMediaViewClickListener implements OnMediaViewClickListener {

    final ExpressMintegralNativeAdInstance owner;
    final ExpressMintegralNativeAdAdapter adapter;

    ExpressMediaViewClickListener(ExpressMintegralNativeAdInstance owner,
                                  ExpressMintegralNativeAdAdapter adapter) {
        this.owner = owner;
        this.adapter = adapter;
    }

    @Override
    public void onClick(Object view) {
        // The clicked object passed in is ignored and the campaign comes from the owner; with no
        // adapter the click is dropped.
        if (adapter != null) {
            adapter.onNativeAdMediaViewClick(owner.campaign);
        }
    }
}
