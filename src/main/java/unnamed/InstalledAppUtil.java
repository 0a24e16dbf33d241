/*
 * Lists installed packages as AppInfo entries, flagged true for non-system apps and false for
 * system apps. One way uses PackageManager and includes labels. The other runs the pm shell
 * command twice, first for third-party and then for system packages, and leaves the labels null.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class InstalledAppUtil {

    public static java.util.List<AppInfo> getInstalledAppList(Context context) {
        List<AppInfo> appList = new ArrayList<>(0);
        PackageManager pm = context.getPackageManager();
        // Flags 0 asks PackageManager for basic package info only. On Android 11 and above,
        // package visibility rules can limit which packages appear.
        List<PackageInfo> pkgInfoList = pm.getInstalledPackages(0);
        EnvLogUtil.info("d5g-AppListUtil", "getAppListByApi: ");
        for (PackageInfo pkgInfo : pkgInfoList) {
            // A set FLAG_SYSTEM bit marks a system app and gives false; otherwise the entry is
            // flagged true.
            if ((pkgInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                appList.add(new AppInfo(pkgInfo.packageName, String.valueOf(pm.getApplicationLabel(pkgInfo.applicationInfo)), true));
            } else {
                appList.add(new AppInfo(pkgInfo.packageName, String.valueOf(pm.getApplicationLabel(pkgInfo.applicationInfo)), false));
            }
        }

        return appList;
    }

    public static List<AppInfo> getShellAppList() {
        List<AppInfo> appList = new ArrayList<>(0);
        try {
            // "pm list package -3" prints third-party packages one per line as "package:<name>";
            // the prefix is stripped to leave the name.
            Process process = Runtime.getRuntime().exec("pm list package -3");
            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            while (true) {
                String line = reader.readLine();
                if (line == null) {
                    break;
                }
                if (line.startsWith("package:")) {
                    String packageName = line.replace("package:", "");
                    appList.add(new AppInfo(packageName, null, true));
                }
            }
        } catch (Exception e2) {
            // If the first command fails, its trace is printed and the second command still runs,
            // so the list may hold only system apps.
            e2.printStackTrace();
        }
        try {
            Process process2 = Runtime.getRuntime().exec("pm list package -s");
            BufferedReader reader2 = new BufferedReader(new InputStreamReader(process2.getInputStream()));
            while (true) {
                String line2 = reader2.readLine();
                if (line2 == null) {
                    // The normal exit: when the system list ends, the combined list is returned
                    // with third-party entries first.
                    return appList;
                }
                if (line2.startsWith("package:")) {
                    String packageName2 = line2.replace("package:", "");
                    appList.add(new AppInfo(packageName2, null, false));
                }
            }
        } catch (Exception e) {
            // If the second command fails, the third-party entries gathered so far are still
            // returned.
            e.printStackTrace();
        }
        return appList;
    }
}
