package com.jalnoren.utils;

import java.lang.reflect.Method;

public class ReflectUtil {
    /**
     * Calls the public method name on target; parameter types are given by name, a primitive by
     * its keyword ("boolean", "int", ...).
     */
    public static Object invokeMethod(Object target, String name, String[] paramTypeNames, Object[] args) throws Exception {
        Class<?>[] types = new Class<?>[paramTypeNames.length];
        for (int i = 0; i < types.length; i++) {
            types[i] = typeOf(paramTypeNames[i]);
        }
        Method method = target.getClass().getMethod(name, types);
        return method.invoke(target, args);
    }

    private static Class<?> typeOf(String name) throws ClassNotFoundException {
        for (Class<?> primitive : new Class<?>[]{boolean.class, byte.class, char.class, short.class, int.class, long.class, float.class, double.class}) {
            if (primitive.getName().equals(name)) {
                return primitive;
            }
        }
        return Class.forName(name);
    }
}
