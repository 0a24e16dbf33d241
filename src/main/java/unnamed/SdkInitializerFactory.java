/*
 * Maps a platform's name to the class name of its SdkInitializer, creates that class by reflection
 * on the first request, and keeps the instance in a static map keyed by class name. The factory
 * itself is a lazily created singleton. Any creation failure is logged and turned into a null
 * result.
 */
package unnamed;

import com.mob4399.adunion.core.model.PlatformData;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * InitializeSDK生成工厂
 */
public class SdkInitializerFactory {
  /**
   * A WeakHashMap drops an entry once its key string is no longer reachable elsewhere. The keys
   * here are the class-name strings from initializerClasses, and that static map keeps them
   * referenced.
   */
  private static Map<String, SdkInitializer> instances = new WeakHashMap<>();
  private static Map<String, String> initializerClasses = new HashMap<>();

  static {
    initializerClasses.put("2", ValreTixInitializer.class.getName());
    initializerClasses.put("3", MintegralInitializer.class.getName());
    initializerClasses.put("4", M4399Initializer.class.getName());
    initializerClasses.put("5", TouTiaoInitializer.class.getName());
  }

  public static SdkInitializerFactory getInstance() {
    return FactoryHolder.INSTANCE;
  }

  private SdkInitializerFactory() {
  }

  public SdkInitializer createInitializer(PlatformData pd) {
    if (pd == null) {
      return null;
    }

    SdkInitializer sdk;
    try {
      // A name with no entry gives a null class name; Class.forName(null) then throws
      // NullPointerException, which the catch turns into a null result.
      String clz = initializerClasses.get(pd.name);
      sdk = getInitializer(clz);
      UnionLog.logInfo("InitializeFactory", "InitializeSDK instantiate success");
    } catch (Exception e) {
      sdk = null;
      UnionLog.logMessage("InitializeFactory", "InitializeSDK instantiate failed," + e.getMessage());
    }

    return sdk;
  }

  private SdkInitializer getInitializer(String clz) throws Exception {
    SdkInitializer sdk;
    if (instances.get(clz) == null) {
      sdk = createInstance(clz, SdkInitializer.class);
      instances.put(clz, sdk);
    } else {
      sdk = instances.get(clz);
    }
    return sdk;
  }

  /**
   * 根据类名获取Class，转换为目标类型并返回其实例。
   *
   * @param className SDK初始化类的类名
   * @return 对应类的实例。
   * @throws ClassNotFoundException 构造指定class失败。
   * @throws NoSuchMethodException 获取无参的指定class的默认构造方法失败。
   * @throws InvocationTargetException 调用构造方法创建失败。
   * @throws InstantiationException 实例化指定类对象实例失败。
   * @throws IllegalAccessException 非法访问私有方法。
   */
  protected SdkInitializer createInstance(String className, Class<SdkInitializer> target) throws Exception {
    Class<?> tempCls = Class.forName(className);

    Class<? extends SdkInitializer> targetCls = tempCls.asSubclass(target);
    Constructor<? extends SdkInitializer> constructor = targetCls.getDeclaredConstructor();
    // setAccessible lets a private no-argument constructor be used; a class that is not an
    // SdkInitializer has already failed in asSubclass.
    constructor.setAccessible(true);

    return constructor.newInstance();
  }

  static class FactoryHolder {
    public static final SdkInitializerFactory INSTANCE = new SdkInitializerFactory();
  }
}
