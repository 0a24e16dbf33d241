/*
 * Loads the ad channel settings from the app's assets into a string map, once per process. The
 * singleton's constructor reads the first non-empty file of three and parses it as a plain JSON
 * object. Failing that, it treats the file as a JSON array of chunks, each passed through
 * Des.decode, then joins them, URL-decodes the result and parses it. Values are read back through
 * getConfig and getChannelId, and asset text is cached by name.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.valretix.common.security.Des;
import com.valretix.common.utils.LogUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class ResourceConfigLoader {

    private static final String RESOURCE_LOADER_TAG = "ValretixAds_ResourceLoader";

    private static final String SKYNET_CONFIG_FILE = "skynet_config.txt";
    private static final String IDS_CONFIG_FILE = "ids_config.txt";
    private static final String MS_CONFIG_FILE = "msld/config/msConfig.json";

    private static final String CHANNEL_ID_KEY = "channel_id";
    private static final String MS_CHANNEL_ID_KEY = "ms_channel_id";

    private static ResourceConfigLoader instance;
    /**
     * Used as the monitor for creating the singleton instance.
     */
    private static final byte[] instanceLock = new byte[0];

    /**
     * Filled only by loadChannelConfig during construction; every value is stored as the string
     * from getString.
     */
    private HashMap<String, String> configs = new HashMap<String, String>();
    /**
     * Maps an asset name to its text; a failed read is stored as an empty string, so a cached name
     * is not opened again.
     */
    private ConcurrentHashMap<String, String> assetCache = new ConcurrentHashMap<String, String>();
    private Context context;

    /**
     * Built once by the static initializer below and passed as the key to Des.decode for each
     * array element.
     */
    private static StringBuilder keyBuilder = new StringBuilder();

    static {
        keyBuilder.append("i");
        keyBuilder.append("xd");
        keyBuilder.delete(1, 2);
        keyBuilder.append("re");
        keyBuilder.append("am");
        keyBuilder.append("s");
        keyBuilder.append("ky");
        keyBuilder.append((int) Math.pow(2.0D, 3.0D) + 12);
        keyBuilder.append((int) Math.log(1.0D));
        keyBuilder.append((int) Math.sqrt(81.0D));
        keyBuilder.append("110");
    }

    /**
     * The application context is kept rather than the caller's, so a passed Activity is not held;
     * calls after the first ignore their context argument.
     */
    public static ResourceConfigLoader getInstance(Context context) {
        if (instance == null) {
            synchronized (instanceLock) {
                if (instance == null) {
                    instance = new ResourceConfigLoader(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    /**
     * Loading runs inside the constructor, so the settings stay fixed for the life of the
     * singleton.
     */
    private ResourceConfigLoader(Context context) {
        this.context = context;
        loadChannelConfig();
    }

    private void loadChannelConfig() {
        String cfgJSON = "";
        try {
            LogUtil.d(RESOURCE_LOADER_TAG, "Read ms channel config...");
            // The files are tried in order ms config, ids, skynet; the first non-empty content
            // wins and later files are not read.
            cfgJSON = readAsset(MS_CONFIG_FILE);
            if (TextUtils.isEmpty(cfgJSON)) {
                LogUtil.d(RESOURCE_LOADER_TAG, "Read ids channel config...");
                cfgJSON = readAsset(IDS_CONFIG_FILE);
                if (TextUtils.isEmpty(cfgJSON)) {
                    LogUtil.d(RESOURCE_LOADER_TAG, "Read skynet channel config...");
                    cfgJSON = readAsset(SKYNET_CONFIG_FILE);
                }
            }
        } catch (Throwable e) {
            LogUtil.e(RESOURCE_LOADER_TAG, "Failed to find the ad channel config file.");
            LogUtil.e(RESOURCE_LOADER_TAG, e.getLocalizedMessage());
        }

        // When every file is empty or missing, configs stays empty, so getConfig returns "" and
        // getChannelId returns null.
        if (!TextUtils.isEmpty(cfgJSON)) {
            try {
                JSONObject cfg = new JSONObject(cfgJSON);
                for (Iterator<?> it = cfg.keys(); it.hasNext();) {
                    String key = it.next().toString();
                    configs.put(key, cfg.getString(key));
                }
            } catch (Throwable e) {
                // The object parse failed, so the text is retried as an array of encoded chunks.
                LogUtil.e(RESOURCE_LOADER_TAG, "" + e.getLocalizedMessage());
                try {
                    JSONArray arr = new JSONArray(cfgJSON);
                    StringBuilder sb = new StringBuilder();
                    for (int i = 0, length = arr.length(); i < length; i ++) {
                        String encryptedData = arr.getString(i);
                        // Elements are decoded one by one and joined in array order before
                        // URL-decoding, so a value split across elements is reassembled.
                        String decryptedData = Des.decode(keyBuilder.toString(), encryptedData);
                        sb.append(decryptedData);
                    }
                    String cfgStr = URLDecoder.decode(sb.toString(), "UTF-8");
                    JSONObject cfg = new JSONObject(cfgStr);
                    for (Iterator<?> it = cfg.keys(); it.hasNext();) {
                        String key = it.next().toString();
                        configs.put(key, cfg.getString(key));
                    }
                } catch (Throwable e1) {
                    e1.printStackTrace();
                    // If any step of the array path fails before the final loop, nothing is added
                    // to configs.
                    LogUtil.w(RESOURCE_LOADER_TAG, "Failed to parse the inner channel config file.");
                }

            }

        }
    }

    /**
     * Returns an empty string rather than null for a missing key.
     */
    public String getConfig(String key) {
        String val = this.configs.get(key);
        return val == null ? "" : val;
    }

    /**
     * ms_channel_id takes precedence; if it is missing or empty, channel_id is used, and null is
     * returned when that key is absent too.
     */
    public String getChannelId() {
        String id = this.configs.get(MS_CHANNEL_ID_KEY);
        if (TextUtils.isEmpty(id)) {
            id = this.configs.get(CHANNEL_ID_KEY);
        }
        return id;
    }

    /**
     * A cached entry, including an empty string left by an earlier failure, is returned without
     * opening the asset again.
     */
    private String readAsset(String assetName) {
        if (TextUtils.isEmpty(assetName)) {
            return "";
        }
        String data = assetCache.get(assetName);
        if (data != null) {
            return data;
        }
        InputStream is = null;
        ByteArrayOutputStream os = null;
        try {
            is = context.getAssets().open(assetName);
            byte[] buf = new byte[1024];
            // Reads in 1 KB chunks; the loop ends when read returns -1 at end of stream.
            int bytes = is.read(buf);

            os = new ByteArrayOutputStream(1024);
            while (bytes > 0) {
                os.write(buf, 0, bytes);
                bytes = is.read(buf);
            }
            // toString decodes the bytes with the platform default charset, which is UTF-8 on
            // Android.
            data = os.toString();
            assetCache.put(assetName, data);

            return data;
        } catch (Throwable e) {
            LogUtil.e(RESOURCE_LOADER_TAG, "" + e.getLocalizedMessage());
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException ignored) {
                }
            }
            if (os != null) {
                try {
                    os.close();
                } catch (IOException ignored) {
                }
            }
        }
        // This line is reached only after an exception, because the try returns on success, so a
        // missing or unreadable asset is remembered as empty.
        assetCache.put(assetName, "");

        return "";
    }
}
