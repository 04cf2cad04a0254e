/*
 * Reads and writes fields and calls methods by name through reflection, calling setAccessible so
 * private members can be reached. The name-based entry points pick a class loaded by name or, with
 * no name, the object's runtime class, then use findField or findMethod, which climb the
 * superclass chain up to Object. Most failures are printed and turned into a null result, so null
 * can mean a missing member, a failed call or a real null value. getOuterInstanceByName reads an
 * inner-class instance's link to its enclosing instance.
 */
package app.util;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ReflectUtils2 {
  /**
   * Same value as Modifier.FINAL; combined below with the synthetic bit.
   */
  public static final int MODIFIER_FINAL = 16;

    /**
     *     Modifier.SYNTHETIC= 4096
     */
    public static final int MODIFIER_SYNTHETIC = 4096;

    /**
     *     Modifier.SYNTHETIC|Modifier.FINAL= 4112
     */
    public static final int MODIFIER_SYNTHETIC_FINAL = MODIFIER_SYNTHETIC | MODIFIER_FINAL;

    /**反射获取静态成员变量之值*/
    @Nullable
    public static Object getStaticFieldValue(String className, String fieldName) {
        // Passing a null object works because Field.get ignores its argument for static fields.
        return getFieldValueByName(className, null, fieldName);
    }

    public static Object getFieldValue(Object obj, String fieldName) {
        return getFieldValueByName(null, obj, fieldName);
    }

    /** 反射执行一个对象的某个方法 */
    public static Object invokeMethod(Object obj, String methodName, Object... args) {
      return invokeMethodByName(null, obj, methodName, args);
    }

    /** 反射执行某个类的方法 */
    public static Object invokeStaticMethod(String className, String methodName, Object... args) {
      return invokeMethodByName(className, null, methodName, args);
    }

    /**
     * A non-empty className wins over obj; obj is then only the receiver, and for an instance
     * field a null obj makes Field.get throw a NullPointerException, which is caught and returns
     * null.
     */
    @Nullable
    public static Object getFieldValueByName(String className, Object obj, String fieldName) {
        Class<?> cls = null;
        if (!TextUtils.isEmpty(className)) {
            try {
                cls = Class.forName(className);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        } else if (obj != null) {
            cls = obj.getClass();
        }

        if (cls == null) {
            return null;
        }

        try {
            Field field = findField(cls, fieldName);
            if (field == null) {
                return null;
            }
            field.setAccessible(true);
            // Because findField climbs superclasses, this also reads private fields declared in a
            // parent class.
            return field.get(obj);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        return null;
    }

    /** 通过类，获取一个反射对象的私有字段 */
    public static Object getDeclaredFieldValue(@Nullable Class<?> cls, String className, String fiedName, Object obj) {
        try {
            if (cls == null) {
                cls = Class.forName(className);
            }

            // Unlike findField, this looks only in cls itself, not its superclasses, and any
            // Throwable gives null.
            Field field = cls.getDeclaredField(fiedName);
            if (field == null) {
                return null;
            }
            field.setAccessible(true);
            return field.get(obj);
        } catch (Throwable t) {
            t.printStackTrace();
            return null;
        }
    }

    /** 反射设置一个对象的成员变量 */
    public static Object setFieldValue(Object obj, String fieldName, Object value) {
        try {
            Field field = findField(obj.getClass(), fieldName);
            if (field == null) {
                return null;
            }
            field.setAccessible(true);
            // The previous value is returned so a caller can restore it later; null is returned
            // both for a missing field and for an old value of null.
            Object origin = field.get(obj);
            field.set(obj, value);
            return origin;
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * The search starts at cls rather than obj's runtime class, so a superclass field that a
     * subclass hides with the same name can still be reached.
     */
    public static Object setFieldValueOfClass(Class<?> cls, Object obj, String fieldName, Object value) {
        try {
            Field field = findField(cls, fieldName);
            if (field == null) {
                return null;
            }
            field.setAccessible(true);
            Object origin = field.get(obj);
            field.set(obj, value);
            return origin;
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }

        return null;
    }

    /** 反射设置静态成员变量 */
    public static Object setStaticFieldValue(String className, Object obj, String fieldName, Object value) {
        try {
            Field field = findField(Class.forName(className), fieldName);
            if (field == null) {
                return null;
            }
            field.setAccessible(true);
            // For a static field obj may be null; the old value is returned as in setFieldValue.
            Object origin = field.get(obj);
            field.set(obj, value);
            return origin;
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }

        return null;
    }

    /** 反射执行类的私有(包括公有Class)方法(不包括父类)*/
    public static Object invokeDeclaredMethod(Class<?> cls, String className, String methodName, Object obj, Class[] paramsClass, Object... args) {
        try {
            if (cls == null) {
                cls = Class.forName(className);
            }

            // Parameter types must match exactly and only methods declared in this class are seen;
            // an exception thrown by the called method is caught as a Throwable and gives null.
            Method method = cls.getDeclaredMethod(methodName, paramsClass);
            method.setAccessible(true);
            return method.invoke(obj, args);
        } catch (Throwable t) {
            t.printStackTrace();
            return null;
        }
    }

    /**反射执行某个类的方法*/
    @Nullable
    public static Object invokeMethodByName(String className, Object obj, String methodName, Object... args) {
        Class<?> cls = null;
        if (!TextUtils.isEmpty(className)) {
            try {
                cls = Class.forName(className);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        } else if (obj != null) {
            cls = obj.getClass();
        }

        if (cls == null) {
            return null;
        }

        try {
            // Arguments choose the method through isMethodMatch, so no parameter types need to be
            // passed; null is also the result of a void method.
            Method method = findMethod(cls, methodName, args);
            if (method == null) {
                return null;
            }
            method.setAccessible(true);
            return method.invoke(obj, args);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }

        return null;
    }

    /** 找出类中指定方法(包括公有)，找不到时递归查找声明的方法（包括父类）*/
    public static Method findMethod(Class<?> cls, String name, Object... args) {
        Method finalMethod = null;
        // getMethods covers public methods, inherited ones included, in no fixed order, so when
        // two overloads both match, which one is picked is not guaranteed.
        Method[] methods = cls.getMethods();

        boolean isMatch = false;
        for (Method method : methods) {
            if (isMethodMatch(method, name, args)) {
                isMatch = true;
                finalMethod = method;
                break;
            }
        }

        if (!isMatch) {
            // Non-public methods are then searched one class at a time up the hierarchy.
            return findDeclaredMethod(cls, name, args);
        }
        return finalMethod;
    }

    /** 找出类中指定方法(include private): 包括父类 */
    public static Method findDeclaredMethod(Class<?> cls, String name, Object... args) {
        Method finalMethod = null;
        Method[] methods = cls.getDeclaredMethods();

        boolean isMatch = false;
        for (Method method : methods) {
            if (isMethodMatch(method, name, args)) {
                isMatch = true;
                finalMethod = method;
                break;
            }
        }

        if (!isMatch) {//父类去查找
            // Object is the top of the chain, so the search stops here with null.
            if (cls.equals(Object.class)) {//递归到此中断
                return null;
            }
            return findDeclaredMethod(cls.getSuperclass(), name, args);
        }
        return finalMethod;
    }

    /**
     * Matches by name and by argument compatibility rather than exact types. For args ("a", 5) a
     * method (String, int) matches: "a" is a String and the int parameter is primitive, so its
     * check is skipped. A null argument matches any parameter type.
     */
    public static boolean isMethodMatch(Method method, String name, Object... args) {
        boolean isMatch = true;
        if (!name.equals(method.getName())) {
            isMatch = false;
        } else {
            Class<?>[] parameterTypes = method.getParameterTypes();
            // With no arguments, whether args is null or empty, only a method with zero parameters
            // matches.
            if (args != null && args.length != 0) {
                if (parameterTypes.length != args.length) {
                    isMatch = false;
                } else {
                    int i = 0;
                    for (int e = args.length; i < e; ++i) {
                        Object arg = args[i];
                        Class<?> parameterType = parameterTypes[i];
                        // Primitive parameters are not checked because boxed values are never
                        // instances of primitive classes.
                        if (arg != null && !parameterType.isPrimitive() && !parameterType.isInstance(arg)) {//判断类型兼容性
                            isMatch = false;
                            break;
                        }
                    }
                }
            } else if (parameterTypes != null && parameterTypes.length != 0) {
                //参数不一致
                isMatch = false;
            }
        }
        return isMatch;
    }

    /**
     * getDeclaredField sees private fields but not inherited ones, so each superclass is tried in
     * turn.
     */
    public static Field findField(Class<?> cls, String fieldName) {
        try {
            return cls.getDeclaredField(fieldName);
        } catch (NoSuchFieldException e) {
            if (cls.equals(Object.class)) {//递归到此中断
                e.printStackTrace();
                return null;
            }
            return findField(cls.getSuperclass(), fieldName);
        }
    }

    /**
     * Both the synthetic and the final bits must be set; the one-bit flags alone give false.
     */
    public static boolean isSyntheticFinal(int modifiers) {
        return (modifiers & MODIFIER_SYNTHETIC_FINAL) == MODIFIER_SYNTHETIC_FINAL;
    }

    @Nullable
    public static <T> T getOuterInstance(Object inst) {
        return getOuterInstanceByName(inst, null);
    }

    /** fetch enclosing class instance by given field name. */
    @Nullable
    public static <T> T getOuterInstanceByName(Object inst, String enclosedFieldName) {
        Class<?> instClass = inst.getClass();
        // this$0 is the default name for an inner instance's reference to its enclosing instance.
        String fieldName = "this$0";
        if (enclosedFieldName != null && !enclosedFieldName.isEmpty()) {
            fieldName = enclosedFieldName;
        }

        Field field = null;
        try {
            field = instClass.getDeclaredField(fieldName);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
            return null;
        }
        field.setAccessible(true);
        // Only a synthetic final field is taken as the enclosing-instance link, so a plain field
        // declared with the same name is skipped.
        if (isSyntheticFinal(field.getModifiers())) {
            try {
                return (T) field.get(inst);
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            }
        } else {
            // The name is extended with a trailing $, giving this$0$ then this$0$$, until a
            // synthetic final field is found or a lookup fails and null is returned.
            fieldName = fieldName + "$";
            return getOuterInstanceByName(inst, fieldName);
        }
    }

}
