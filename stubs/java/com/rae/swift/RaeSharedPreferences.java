/*
 * Stand-in for the com.rae.swift library, which no registry here serves: settings read and
 * written through an interface, written from its callers.
 */
package com.rae.swift;

import android.content.Context;
import android.content.SharedPreferences;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * Turns an interface of getters and setters into SharedPreferences named after the interface:
 * getX()/isX() read key "X" and setX(v) writes it (String, int, long, boolean or float).
 */
public class RaeSharedPreferences {

    private final Context mContext;

    public RaeSharedPreferences(Context context) {
        mContext = context.getApplicationContext();
    }

    @SuppressWarnings("unchecked")
    public <T> T create(Class<T> iface) {
        final SharedPreferences preferences = mContext.getSharedPreferences(iface.getName(), Context.MODE_PRIVATE);
        return (T) Proxy.newProxyInstance(iface.getClassLoader(), new Class<?>[]{iface}, new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                if (method.getDeclaringClass() == Object.class) {
                    return method.invoke(this, args);
                }
                String name = method.getName();
                if (name.startsWith("set") && args != null && args.length == 1) {
                    put(preferences.edit(), name.substring(3), method.getParameterTypes()[0], args[0]).apply();
                    return null;
                }
                String key = name.substring(name.startsWith("is") ? 2 : 3);
                return get(preferences, key, method.getReturnType());
            }
        });
    }

    private static SharedPreferences.Editor put(SharedPreferences.Editor editor, String key, Class<?> type, Object value) {
        if (value == null) return editor.remove(key);
        if (type == int.class || type == Integer.class) return editor.putInt(key, (Integer) value);
        if (type == long.class || type == Long.class) return editor.putLong(key, (Long) value);
        if (type == boolean.class || type == Boolean.class) return editor.putBoolean(key, (Boolean) value);
        if (type == float.class || type == Float.class) return editor.putFloat(key, (Float) value);
        return editor.putString(key, value.toString());
    }

    private static Object get(SharedPreferences preferences, String key, Class<?> type) {
        if (type == int.class || type == Integer.class) return preferences.getInt(key, 0);
        if (type == long.class || type == Long.class) return preferences.getLong(key, 0L);
        if (type == boolean.class || type == Boolean.class) return preferences.getBoolean(key, false);
        if (type == float.class || type == Float.class) return preferences.getFloat(key, 0f);
        return preferences.getString(key, null);
    }
}
