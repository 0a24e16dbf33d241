/*
 * Tells a server that the device's UDID changed from the old value to the new one, then stores the
 * new value locally. After a half-second pause it sends a GET with both IDs as query parameters.
 * When the status is 200 it reads and logs the body. It then writes the new UDID through
 * UDIDUtil.writeString, whatever the request's outcome.
 */
package unnamed;

import android.content.Context;

import com.valretix.common.utils.LogUtil;
import com.valretix.common.utils.UDIDUtil;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public final class UdidUpdateTask implements Runnable
{

        final String newUdid;
        final String oldUdid;
        final Context context;

        public UdidUpdateTask(String s, String s1, Context context1)
        {
            newUdid = s;
            oldUdid = s1;
            context = context1;
        }

        public void run()
        {
            try
            {
                // An interrupted sleep is swallowed, so the request still goes ahead at once.
                Thread.sleep(500L);
            }
            catch (Exception e) { }
            try
            {
                // Both IDs are appended to the query as they are, with no URL encoding.
                String s = (new StringBuilder()).append(UDIDUtil.URL_UPDATE_UDID).append("?udid=").append(newUdid).append("&old_udid=").append(oldUdid).toString();
                HttpURLConnection httpurlconnection = (HttpURLConnection)(new URL(s)).openConnection();
                httpurlconnection.setRequestMethod("GET");
                // Connect and read each time out after 15 seconds; a timeout throws, is printed
                // below, and control falls through to the local write.
                httpurlconnection.setConnectTimeout(15000);
                httpurlconnection.setReadTimeout(15000);
                httpurlconnection.connect();
                // Other status codes skip reading the body; even on 200 the body is only logged,
                // so it never changes what is stored.
                if (httpurlconnection.getResponseCode() == 200)
                {
                    InputStream inputstream = httpurlconnection.getInputStream();
                    BufferedReader bufferedreader = new BufferedReader(new InputStreamReader(inputstream));
                    StringBuilder stringbuilder = new StringBuilder();
                    String s1 = bufferedreader.readLine();
                    do
                    {
                        if (s1 == null)
                        {
                            break;
                        }
                        stringbuilder.append(s1);
                        s1 = bufferedreader.readLine();
                    } while (true);
                    bufferedreader.close();
                    inputstream.close();
                    LogUtil.d("ValretixAds_UDIDUtil", (new StringBuilder()).append("Update udid response : ").append(stringbuilder).toString());
                }
            }
            catch (Exception exception)
            {
                exception.printStackTrace();
            }
            // This sits outside both try blocks, so the new UDID is saved even when the request
            // fails or returns an error status.
            UDIDUtil.writeString(context, newUdid);
        }
}
