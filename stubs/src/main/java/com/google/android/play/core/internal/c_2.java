// Stand-in for Play Core's reflection helper, under the minified name that the app's copies of Play Core's
// dex loading call (Play Core is not served): calls a method by name on an object (e) or a class (g).
package com.google.android.play.core.internal;

import java.lang.reflect.Method;

public final class c_2 {

    private c_2() {
    }

    public static Object e(Object target, String name, Class returnType, Class type1, Object arg1, Class type2, Object arg2, Class type3, Object arg3) {
        return call(target.getClass(), target, name, returnType, new Class[] {type1, type2, type3}, arg1, arg2, arg3);
    }

    public static Object g(Class owner, String name, Class returnType, Class type1, Object arg1, Class type2, Object arg2) {
        return call(owner, null, name, returnType, new Class[] {type1, type2}, arg1, arg2);
    }

    private static Object call(Class owner, Object target, String name, Class returnType, Class[] types, Object... args) {
        for (Class type = owner; type != null; type = type.getSuperclass()) {
            try {
                Method method = type.getDeclaredMethod(name, types);
                method.setAccessible(true);
                return returnType.cast(method.invoke(target, args));
            } catch (NoSuchMethodException e) {
                // look in the superclass
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new IllegalStateException("No method " + name + " on " + owner);
    }
}
