/*
 * Plain data holder for an app's name, its package name and whether it is third-party; toString
 * joins the three into one labeled string in braces.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 应用信息
 *
 */
public class AppInfo {
  /**
   * 应用名称
   */
  public @Nullable String appName;

  /**
   * 应用包名
   */
  public @NonNull String packageName;

  /**
   * 是否是第三方应用
   */
  public @NonNull boolean isThirdApp;

  public AppInfo(@NonNull String packageName, @Nullable String appName, @NonNull boolean isThirdApp) {
    this.packageName = packageName;
    this.appName = appName;
    this.isThirdApp = isThirdApp;
  }

  @Override
  public String toString() {
    return "{" +
        "应用名称:" + appName +
        ",包名:" + packageName +
        ",是否为三方应用:" + isThirdApp +
        '}';
  }
}
