/*
 * Reports whether the app may draw overlay windows, with the test chosen by API level. From O it
 * tries to add and remove a zero-size overlay view. From M it asks Settings.canDrawOverlays. From
 * KITKAT it calls AppOpsManager.checkOp through reflection. Older versions are treated as allowed.
 */
package unnamed;

import android.app.AppOpsManager;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Binder;
import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.RequiresApi;

import java.lang.reflect.Method;

public class PermissionChecker {
    /**
     * Package-private constructor; every check is a static method.
     */
    PermissionChecker(){

    }

    public static boolean checkPermission(Context context){
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            return checkWindowOverlay(context);
        }
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            return canDrawOverlays28(context);
        }
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
            return checkAppOps19(context);
        }
        return true;
    }

    /**
     * Tests the permission by using it: addView throws when the overlay is not permitted, and any
     * exception maps to false.
     */
    private static boolean checkWindowOverlay(Context context){
        try{
            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            if(windowManager == null){
                return false;
            }
            View view = new View(context);
            WindowManager.LayoutParams params;
            // The view is 0x0, transparent, not focusable and not touchable, so adding it briefly
            // has no visible or input effect.
            params = new WindowManager.LayoutParams(0, 0,
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_SYSTEM_ALERT,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, PixelFormat.TRANSPARENT);

            view.setLayoutParams(params);
            windowManager.addView(view, params);
            // The probe view is removed at once so it does not remain on screen.
            windowManager.removeView(view);
            return true;
        } catch (Exception e){
            return false;
        }

    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    private static boolean canDrawOverlays28(Context context){
        return Settings.canDrawOverlays(context);
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    private static boolean checkAppOps19(Context context){
        // Returns false below KITKAT even when the method is called directly.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT){
            return false;
        }
        AppOpsManager manager = (AppOpsManager)context.getSystemService(Context.APP_OPS_SERVICE);
        try {
            Method op = AppOpsManager.class.getDeclaredMethod("checkOp", Integer.TYPE, Integer.TYPE, String.class);
            // Calls checkOp reflectively with op code 24, the calling UID and this package; only
            // MODE_ALLOWED counts as permitted.
            Integer result = (Integer) op.invoke(manager, 24, Binder.getCallingUid(), context.getPackageName());
            return result == AppOpsManager.MODE_ALLOWED;
        } catch (Throwable e){
            e.printStackTrace();
        }
        // Reached after any reflection or invocation failure, including a null manager, so those
        // cases give false.
        return false;
    }
}
