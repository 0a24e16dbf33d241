/*
 * Picks the remote hosts once, when the class is initialised. The config address depends on the
 * environment mode: mode 1 selects the develop address and any other value, e.g. 0, selects the
 * release address. The upload host starts at its constant and can be replaced at runtime through
 * setUploadHost.
 */
package unnamed;

import android.text.TextUtils;

public class HostConfig {

    /**
     * 服务器配置地址
     */
    private static String configUrl;
    /**
     * 上传地址
     */
    private static String uploadUrl;

    public static final String TAG = "Host";

    static {
        EnvLogUtil.info(TAG, "RemoteDataImpl: ");
        if (EnvConfig.getInstance().getEnvMode() == 1) {
            configUrl = HostConstants.DEVELOP_ENV_SERVER_CONFIG_HOST;
            EnvLogUtil.info(TAG, "static initializer: 测试环境");
        } else {
            configUrl = HostConstants.RELEASE_ENV_SERVER_CONFIG_HOST;
            EnvLogUtil.info(TAG, "static initializer: 正式环境");
        }

        // During static initialisation the field has not been set yet, so this always assigns the
        // default.
        if (TextUtils.isEmpty(uploadUrl)) {
            uploadUrl = HostConstants.UPLOAD_HOST;
        }

    }

    public static String getConfigHost() {
        return configUrl;
    }

    public static String getUploadHost() {
        return uploadUrl;
    }

    /**
     * 上传地址更新
     *
     * @param uploadHost
     */
    public static void setUploadHost(String uploadHost) {
        // Stores the value with no check; a null or empty host replaces the default and is
        // returned as is afterwards.
        uploadUrl = uploadHost;
    }
}
