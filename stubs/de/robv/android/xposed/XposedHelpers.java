// Stand-in for the Xposed framework's API, which a device's framework provides at run time.
package de.robv.android.xposed;

import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Arrays;

public final class XposedHelpers {
    private XposedHelpers() {
    }

    public static Class<?> findClass(String className, ClassLoader classLoader) {
        try {
            return Class.forName(className, false, classLoader);
        } catch (ClassNotFoundException e) {
            // Xposed throws its own XposedHelpers.ClassNotFoundError here, while this stub throws
            // NoClassDefFoundError.
            throw new NoClassDefFoundError(className);
        }
    }

    public static Class<?> findClassIfExists(String className, ClassLoader classLoader) {
        try {
            return findClass(className, classLoader);
        } catch (NoClassDefFoundError e) {
            return null;
        }
    }

    /** The parameter types (classes or class names) come first, the callback last. */
    public static XC_MethodHook.Unhook findAndHookMethod(Class<?> clazz, String methodName, Object... parameterTypesAndCallback) {
        int count = parameterTypesAndCallback.length - 1;
        Class<?>[] types = new Class<?>[count];
        for (int i = 0; i < count; i++) {
            Object type = parameterTypesAndCallback[i];
            types[i] = type instanceof String ? findClass((String) type, clazz.getClassLoader()) : (Class<?>) type;
        }
        try {
            Method method = clazz.getDeclaredMethod(methodName, types);
            // Xposed first checks that the last argument is a callback and throws
            // IllegalArgumentException otherwise, while this stub just casts it.
            return XposedBridge.hookMethod(method, (XC_MethodHook) parameterTypesAndCallback[count]);
        } catch (NoSuchMethodException e) {
            throw new NoSuchMethodError(clazz.getName() + "#" + methodName + Arrays.toString(types));
        }
    }

    public static XC_MethodHook.Unhook findAndHookMethod(String className, ClassLoader classLoader, String methodName, Object... parameterTypesAndCallback) {
        return findAndHookMethod(findClass(className, classLoader), methodName, parameterTypesAndCallback);
    }

    /** Calls the constructor whose parameter types fit the arguments. */
    public static Object newInstance(Class<?> clazz, Object... args) {
        // This stub calls the first declared constructor that fits, where Xposed picks the closest
        // match among them.
        for (Constructor<?> constructor : clazz.getDeclaredConstructors()) {
            if (fits(constructor.getParameterTypes(), args)) {
                try {
                    constructor.setAccessible(true);
                    return constructor.newInstance(args);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        throw new NoSuchMethodError(clazz.getName() + "#<init>" + Arrays.toString(args));
    }

    public static Object getObjectField(Object obj, String fieldName) {
        for (Class<?> clazz = obj.getClass(); clazz != null; clazz = clazz.getSuperclass()) {
            try {
                Field field = clazz.getDeclaredField(fieldName);
                field.setAccessible(true);
                return field.get(obj);
            } catch (NoSuchFieldException e) {
                // Looks in the superclass next.
            } catch (IllegalAccessException e) {
                // Xposed wraps this as IllegalAccessError, while this stub uses
                // IllegalStateException.
                throw new IllegalStateException(e);
            }
        }
        throw new NoSuchFieldError(fieldName);
    }

    private static boolean fits(Class<?>[] types, Object[] args) {
        if (types.length != args.length) {
            return false;
        }
        for (int i = 0; i < types.length; i++) {
            // A primitive parameter takes its boxed value.
            Class<?> type = types[i].isPrimitive() ? Array.get(Array.newInstance(types[i], 1), 0).getClass() : types[i];
            if (args[i] == null ? types[i].isPrimitive() : !type.isInstance(args[i])) {
                return false;
            }
        }
        return true;
    }
}
