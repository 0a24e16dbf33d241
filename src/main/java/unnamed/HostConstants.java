/*
 * Holds the fixed remote addresses that HostConfig chooses from: one config-file address for each
 * environment and a single upload host.
 */
package unnamed;

public class HostConstants {
    //测试环境服务器配置地址
    public static final String DEVELOP_ENV_SERVER_CONFIG_HOST = "https://dl.config.example/plugin/NewColorful/debug/NewColorfulConfig.json";

    //正式环境服务器配置地址
    public static final String RELEASE_ENV_SERVER_CONFIG_HOST = "https://dl.config.example/plugin/NewColorful/release/NewColorfulConfig.json";
    public static final String UPLOAD_HOST = "https://dlog.config.example";
}
