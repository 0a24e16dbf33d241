/*
 * Holds process-wide environment settings in a lazily created singleton: test code, environment
 * mode, log and packet-capture switches, and channel id. initialize hands itself and the listener
 * to an InitRunnable on the ThreadPools executor. loadConfigFile fills the fields from an
 * RSA-encrypted JSON file on external storage. The fields are volatile, so values written on
 * another thread are visible to getter callers; until set, the getters return null, 0 or false.
 */
package unnamed;

import android.os.Environment;
import android.util.Base64;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 配置信息
 */
public class EnvConfig {
  private static final String LOG_TAG = "d5g-MsEnvClient";
  // 在线版(默认线上版)
  public static final int ONLINE_MODE = 0;
  // 测试版
  public static final int TEST_MODE = 1;
  // 沙盒版
  public static final int SANDBOX_MODE = 2;

  /**
   * 获取单例
   *
   * @return EnvConfig实例
   */
  public static EnvConfig getInstance() {
    return Holder.INSTANCE;
  }

  /**
   * The holder class is initialised only on first access, so the instance is created on the first
   * getInstance call, and JVM class initialisation makes this thread-safe.
   */
  static class Holder {
    static EnvConfig INSTANCE = new EnvConfig();

    private Holder() {
    }
  }

  // 测试码
  private volatile String imei;
  // 环境模式
  volatile int envMode;
  // 日志开关
  private volatile boolean logSwitchState;
  // 抓包开关设置
  private volatile boolean packetCaptureSwitch;
  // 渠道id
  private volatile String channelId;

  private EnvConfig() {
  }

  public String getChannelId() {
    return channelId;
  }

  /**
   * 获取环境模式
   *
   * @return 沙盒模式,线上模式
   */
  public int getEnvMode() {
    // The value is 0, equal to ONLINE_MODE, until a config file sets envMode.
    return envMode;
  }

  /**
   * 获取测试码
   *
   * @return 返回测试码
   */
  public String getImei() {
    return imei;
  }

  /**
   * 初始化
   */
  public void initialize(final InitListener listener) {
    EnvLogUtil.i(LOG_TAG, "initialize: ");
    // Returns at once, because the InitRunnable executes on a pool thread.
    ThreadPools.get().execute(new InitRunnable(this, listener));
  }

  /**
   * 获取当前日志模式
   *
   * @return 日志开关(true开启, false关闭)
   */
  public boolean isLogSwitchState() {
    return logSwitchState;
  }

  /**
   * 是否抓包
   *
   * @return true:抓包模式; false:正常模式
   */
  public boolean isPacketCaptureSwitch() {
    return packetCaptureSwitch;
  }

  /**
   * 读取配置文件
   */
  final void loadConfigFile() throws JSONException {
    // 读取配置文件
    byte[] readBytes = FileReadUtils.readFile2BytesByStream(
        Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator
            + EnvConstants.CONFIG_PATH + File.separator + EnvConstants.CONFIG_NAME);
    // If the read yields null, every field keeps its current value.
    if (readBytes == null) {
      return;
    }

    // 获取公钥
    byte[] publicKey = Base64.decode(EnvConstants.RSA_PUBLIC_KEY.getBytes(), Base64.NO_WRAP);
    // 解密数据
    byte[] decryptBytes = RsaUtils.decryptRSA(readBytes, publicKey, true, "RSA/ECB/PKCS1Padding");
    // 转成字符串
    String configInfo = new String(decryptBytes);
    // The decrypted bytes are turned into text with the platform default charset.
    JSONObject jsonObject = new JSONObject(configInfo);
    // Each key is applied only if present. A present key of the wrong type makes the getter throw
    // JSONException, leaving the fields already set in place.
    if (jsonObject.has("imei")) {
      this.imei = jsonObject.getString("imei");
    }
    if (jsonObject.has("envMode")) {
      this.envMode = jsonObject.getInt("envMode");
    }
    if (jsonObject.has("logSwitchState")) {
      this.logSwitchState = jsonObject.getBoolean("logSwitchState");
    }
    if (jsonObject.has("packetCaptureSwitch")) {
      this.packetCaptureSwitch = jsonObject.getBoolean("packetCaptureSwitch");
    }
    if (jsonObject.has("channelId")) {
      channelId = jsonObject.getString("channelId");
    }
  }
}
