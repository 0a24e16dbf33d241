/*
 * Reads region-related device facts: the UTC offset parsed from the default time zone's name, the
 * mobile country code from the SIM or CDMA properties, and the locale's country. A lazily created
 * singleton backs isInEurope, which checks only the offset.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.TimeZone;

public class DeviceRegionHelper {
    private static DeviceRegionHelper instance;

    public boolean isInEurope(Context context) {
        // The context is not used. For example, GMT+01:00 gives 100 and passes, while GMT+03:00
        // gives 300 and fails. An offset of 0, which is also the value returned when parsing
        // fails, is treated as outside.
        int timeZone = getInstance().getTimeZone();
        return timeZone < 300 && timeZone > 0;
    }

    public String getOperatorCode(Context context) {
        return resolveOperatorCode(context);
    }

    public int getTimeZone() {
        try {
            // Strips "GMT" and the colon from the short, non-daylight name. So "GMT+05:30" becomes
            // "+0530" and parses to 530, and "GMT-08:00" parses to -800. A name of any other form
            // throws and yields 0.
            return Integer.parseInt(TimeZone.getDefault().getDisplayName(false, 0).replaceAll("GMT", "").replace(":", ""));
        } catch (Exception e) {
            return 0;
        }

    }

    /**
     * Created on the first call and then reused.
     */
    public static DeviceRegionHelper getInstance() {
        if (instance == null) {
            instance = new DeviceRegionHelper();
        }
        return instance;
    }

    private String resolveOperatorCode(Context context) {

        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager == null) {
            return "N/A";
        }

        String simOperator = telephonyManager.getSimOperator();
        if (simOperator != null && simOperator.length() >= 2) {
            // The first three digits of the SIM operator are the mobile country code, so "46000"
            // gives "460".
            return simOperator.substring(0, 3);
        }

        // Without a usable SIM operator, only CDMA phones get a second lookup through system
        // properties; other phones report "N/A".
        if (telephonyManager.getPhoneType() == TelephonyManager.PHONE_TYPE_CDMA) {
            return getCdmaOperatorCode();
        }

        return "N/A";
    }

    @SuppressLint("PrivateApi")
    private static String getCdmaOperatorCode() {
        try {
            // android.os.SystemProperties is not public API, so it is reached by reflection. Any
            // reflective failure ends in "N/A".
            Class<?> systemProperties = Class.forName("android.os.SystemProperties");
            Method method = systemProperties.getMethod("get", String.class);
            String simOperator = (String) method.invoke(systemProperties, "ro.cdma.home.operator.numeric");
            // Parsing drops leading zeros, e.g. "046..." becomes "46"; a short or non-numeric
            // value falls back to "N/A".
            return Integer.toString(Integer.parseInt(simOperator.substring(0, 3)));
        } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException | InvocationTargetException | NullPointerException | IndexOutOfBoundsException | NumberFormatException e) {
            return "N/A";
        }
    }


    private String getCountryCode(Context context) {
        String country;
        // API 24 and above read the first configured locale; older versions use the single
        // deprecated locale field.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            country = context.getResources().getConfiguration().getLocales().get(0).getCountry();
        } else {
            country = context.getResources().getConfiguration().locale.getCountry();
        }

        // A two-letter code is lowercased, so "US" becomes "us". Any other value, including an
        // empty string, is returned as is.
        if (country != null && country.length() == 2) {
            return country.toLowerCase();
        }

        return country;
    }
}
