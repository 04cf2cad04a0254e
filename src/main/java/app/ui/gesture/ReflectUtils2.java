/*
 * Calls public methods by name through reflection. Lookup and invocation failures become a
 * fallback value instead of an exception. invokeMethod derives the parameter types from its
 * arguments and hands off to invokeMethodWithTypes.
 */
package app.ui.gesture;

import java.lang.reflect.InvocationTargetException;

public class ReflectUtils2 {

    /**
     * The cast is unchecked, so a result of the wrong type only fails later, as a
     * ClassCastException where the caller uses it.
     */
    @SuppressWarnings("unchecked")
    public static <E> E invokeMethodOrDefault(Object obj, String methodName, E defaultValue) {
        try {
            // getMethod finds only public methods, including inherited ones, that take no
            // parameters.
            return (E) obj.getClass().getMethod(methodName).invoke(obj);
        } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException ignored) {
            return defaultValue;
        }
    }

    public static Object invokeMethod(Object obj, String methodName, Object... params) {
        Class<?>[] paramTypes = new Class<?>[params.length];
        for (int i = 0; i < params.length; i++) {
            // Types are the arguments' runtime classes, so only a method declared with exactly
            // those classes matches. A primitive parameter such as int needs invokeMethodWithTypes
            // with int.class, and a null argument throws a NullPointerException here.
            paramTypes[i] = params[i].getClass();
        }
        return invokeMethodWithTypes(obj, methodName, paramTypes, params);
    }

    public static Object invokeMethodWithTypes(Object obj, String methodName,
                                               Class<?>[] paramTypes, Object... params) {
        try {
            return obj.getClass().getMethod(methodName, paramTypes).invoke(obj, params);
        } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException ignored) {
            // null is also what a void method returns, so callers cannot tell a failed call from a
            // successful void one.
            return null;
        }
    }

}
