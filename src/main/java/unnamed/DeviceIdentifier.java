/*
 * Builds a persistent device identifier. A static block joins OS build fields, ABI lists and
 * hardware strings with commas. getDeviceId appends the install time of the phone package, and
 * getOrCreateUuid adds two system settings, hashes the whole with MD5 and shapes the 32 hex digits
 * into 8-4-4-4-12 groups. The result is cached in PrefsStore under "uuid", so hashing runs only
 * while no stored value exists; later calls return the stored string unchanged.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

import java.security.MessageDigest;

/**
 * 生成设备唯一标志符类
 */
public class DeviceIdentifier {

    /**
     * Filled once during class initialization and read only when a new uuid must be generated.
     * Each field ends with a comma, so segments stay separated when the next piece is appended.
     */
    static String deviceInfo;

    static {

        deviceInfo = Build.VERSION.CODENAME + ","
                + Build.VERSION.INCREMENTAL + ","
                + Build.VERSION.RELEASE + ","
                + Build.VERSION.SDK + "," + Build.VERSION.SDK_INT + ",";

        // getAbis
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (Build.SUPPORTED_32_BIT_ABIS.length != 0) {
                for (int i = 0; i < Build.SUPPORTED_32_BIT_ABIS.length; i++)
                    deviceInfo = deviceInfo + Build.SUPPORTED_32_BIT_ABIS[i] + ",";
            } else {
                deviceInfo = deviceInfo + "unkonwn,";
            }
            if (Build.SUPPORTED_64_BIT_ABIS.length != 0) {
                for (int i = 0; i < Build.SUPPORTED_64_BIT_ABIS.length; i++)
                    deviceInfo = deviceInfo + Build.SUPPORTED_64_BIT_ABIS[i] + ",";
            } else {
                deviceInfo = deviceInfo + "unkonwn,";
            }
            if (Build.SUPPORTED_ABIS.length != 0) {
                for (int i = 0; i < Build.SUPPORTED_ABIS.length; i++)
                    deviceInfo = deviceInfo + Build.SUPPORTED_ABIS[i] + ",";
            } else {
                deviceInfo = deviceInfo + "unkonwn,";
            }
        } else {
            deviceInfo = deviceInfo + "unkonwn,";
        }

        // getSecurityInfo
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            deviceInfo = deviceInfo + Build.VERSION.SECURITY_PATCH + ",";
            deviceInfo = deviceInfo + Build.VERSION.BASE_OS + ",";
        } else {
            deviceInfo = deviceInfo + "unkonwn,";
        }

        deviceInfo = deviceInfo + Build.TIME + ","
                + Build.SERIAL + ","
                + Build.getRadioVersion() + ","
                + Build.BOOTLOADER + ","
                + Build.FINGERPRINT + ","
                + Build.HARDWARE + ","
                + Build.BOARD + ","
                + Build.BRAND + ","
                + Build.CPU_ABI + ","
                + Build.CPU_ABI2 + ","
                + Build.DEVICE + ","
                + Build.HOST + ","
                + Build.ID + ","
                + Build.MANUFACTURER + ","
                + Build.MODEL + ","
                + Build.PRODUCT + ","
                + Build.TAGS + ","
                + Build.TYPE + ","
                + Build.USER + ","
                + Build.DISPLAY + ",";

    }

    public static String getDeviceId(Context context) {

        String device = "";

        try {
            // Adding a long to the empty string gives its decimal text. If the package is not
            // found, device stays empty and the hash input ends with the settings part.
            device += context
                    .getApplicationContext()
                    .getPackageManager()
                    .getPackageInfo("com.android.phone", 0)
                    .firstInstallTime;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return getOrCreateUuid(context, device);
    }

    public static String getOrCreateUuid(Context context, String s1) {
        // The default "empty" doubles as the not-yet-created marker. Because of trim, a stored
        // value of "empty" with surrounding whitespace also counts as missing.
        String result = PrefsStore.getString2(context, "uuid", "empty");

        if (result.trim().equals("empty")) {
            // Each setting is followed by a comma. A setting that returns null is concatenated as
            // the text "null".
            String androidId = Settings.System.getString(context.getContentResolver(), "android_id") + ","
                    + Settings.System.getString(context.getContentResolver(), "time_12_24") + ",";

            String s2 = deviceInfo + androidId + s1;
            String uuid32 = md5Digest(s2);

            // Splits the 32 hex digits at 0-7, 8-11, 12-15, 16-19 and 20-31, giving an 8-4-4-4-12
            // layout of 36 characters once the four dashes are added.
            String s3 = uuid32.substring(0, 8);
            String s4 = uuid32.substring(8, 12);
            String s5 = uuid32.substring(12, 16);
            String s6 = uuid32.substring(16, 20);
            String s7 = uuid32.substring(20);

            result = s3
                    + "-" + s4
                    + "-" + s5
                    + "-" + s6
                    + "-" + s7;

            // apply makes the value visible to later reads in this process at once, while the disk
            // write happens in the background.
            PrefsStore.putString(context, "uuid", result);
        }
        return result;
    }


    private static String md5Hex(String s) {
        char[] digits = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
        try {
            byte[] strTemp = s.getBytes();
            MessageDigest mdTemp = MessageDigest.getInstance("MD5");
            mdTemp.update(strTemp);
            byte[] md = mdTemp.digest();
            int j = md.length;
            char[] str = new char[j * 2];
            int k = 0;
            for (int i = 0; i < j; i++) {
                byte byte0 = md[i];
                // Each byte becomes two uppercase digits from the table. (byte0 >>> 4) & 0xf takes
                // the high nibble, and the mask drops sign-extended bits, so byte -1 (0xFF) gives
                // 'F','F'.
                str[k++] = digits[byte0 >>> 4 & 0xf];
                str[k++] = digits[byte0 & 0xf];
            }
            return new String(str);

        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Below Oreo this uses md5Hex, which gives uppercase digits; otherwise it uses bytesToHex,
     * which gives lowercase via Integer.toHexString. The same input therefore yields a uuid whose
     * letter case depends on the OS version, falling back to uppercase if the newer path throws.
     */
    private static String md5Digest(String s2) {

        String result = "";
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            result = md5Hex(s2);
        } else {
            try {
                byte[] bytes = MessageDigest.getInstance("MD5").digest(s2.getBytes());
                result = bytesToHex(bytes);
            } catch (Exception e) {
                result = md5Hex(s2);
                e.printStackTrace();
            }
        }
        return result;
    }

    private static String bytesToHex(byte[] bytes) {
        StringBuffer md5str = new StringBuffer();
        int digital;
        try {
            for (int i = 0; i < bytes.length; i++) {
                digital = bytes[i];

                // Adding 256 maps a signed byte into 0..255, so -16 becomes 240, written "f0".
                // Values under 16 get a leading zero so each byte yields exactly two characters,
                // so 10 becomes "0a".
                if (digital < 0) {
                    digital += 256;
                }
                if (digital < 16) {
                    md5str.append("0");
                }
                md5str.append(Integer.toHexString(digital));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return md5str.toString();
    }
}
