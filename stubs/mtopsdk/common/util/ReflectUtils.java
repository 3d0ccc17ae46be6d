// Replacement of the mtop SDK's ReflectUtils: calls a static method and reads a field by name.
package mtopsdk.common.util;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class ReflectUtils {

    /** The method's result, or null when the class or method cannot be had or the call fails. */
    public static Object invokeStaticMethod(String className, String methodName, Class<?>[] types, Object... args) {
        try {
            Method method = Class.forName(className).getDeclaredMethod(methodName, types);
            method.setAccessible(true);
            return method.invoke(null, args);
        } catch (Throwable e) {
            TBSdkLog.w("mtopsdk.ReflectUtils", "invokeStaticMethod " + className + "." + methodName, e);
            return null;
        }
    }

    public static Object getField(Object object, String fieldName) {
        for (Class<?> c = object == null ? null : object.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(fieldName);
                field.setAccessible(true);
                return field.get(object);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (Throwable e) {
                return null;
            }
        }
        return null;
    }
}
