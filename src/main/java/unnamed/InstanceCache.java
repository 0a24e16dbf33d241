/*
 * Creates instances by class name through reflection and caches them by key behind weak
 * references, so a cached instance is reused only while something else still holds it.
 */
package unnamed;

import java.lang.ref.WeakReference;
import java.lang.reflect.Constructor;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 实例对象的创建工具。
 *
 */
public abstract class InstanceCache<T> {

  private ConcurrentHashMap<String, WeakReference<T>> cache = new ConcurrentHashMap<>();

  protected T getOrCreate(String key, String className, Class<T> targetClz) throws Exception {

    WeakReference<T> refObj = cache.get(key);
    T createdObj;
    // A cleared reference counts as a miss: a new instance is created and replaces the entry under
    // the same key.
    if (refObj != null && refObj.get() != null) {
      createdObj = refObj.get();
    } else {
      createdObj = createInstance(className, targetClz);
      cache.put(key, new WeakReference<>(createdObj));
    }
    return createdObj;
  }

  /**
   * 根据类名获取Class，转换为目标类型并返回其实例。
   *
   * @param className 类名
   * @return 对应类的实例。
   * @throws ClassNotFoundException 构造指定class失败。
   * @throws NoSuchMethodException 获取无参的指定class的默认构造方法失败。
   * @throws InvocationTargetException 调用构造方法创建失败。
   * @throws InstantiationException 实例化指定类对象实例失败。
   * @throws IllegalAccessException 非法访问私有方法。
   */
  protected T createInstance(String className, Class<T> clz) throws Exception {
    Class<?> tempCls = Class.forName(className);

    // asSubclass throws ClassCastException when the named class is not a subtype of clz;
    // setAccessible lets a private no-argument constructor be used.
    Class<? extends T> targetCls = tempCls.asSubclass(clz);
    Constructor<? extends T> constructor = targetCls.getDeclaredConstructor();
    constructor.setAccessible(true);

    return constructor.newInstance();
  }
}
