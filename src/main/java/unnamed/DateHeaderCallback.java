/*
 * Uses a response's Date header to estimate the offset between the server clock and the device
 * clock. It stores server time minus local time, in milliseconds, in ClientProperties.sDraftTime;
 * for example, a server 5000 ms ahead gives 5000. Failure callbacks do nothing.
 */
package unnamed;

import com.valretix.adutil.network.HttpHelper;
import com.valretix.common.http.core.Response;
import com.valretix.common.http.core.call.Callback;
import com.valretix.core.ClientProperties;

import java.util.Date;
import java.util.List;

public class DateHeaderCallback implements Callback {

    final HttpHelper helper;

    public DateHeaderCallback(HttpHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onResponse(Response response) {
        try {
            List<String> list = response.getHeaders().get("Date");
            String time = list.get(0);
            ClientProperties.sDraftTime = new Date(time).getTime() - System.currentTimeMillis();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(Exception e) {

    }
}
