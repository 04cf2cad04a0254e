/*
 * Compares two objects as arrays of the same component type: object arrays deeply with
 * Arrays.deepEquals, primitive arrays with the matching Arrays.equals overload, and anything else
 * with equals.
 */
package app.util.objects;

import java.util.Arrays;

/**
 * 数组相等比较
 */
public final class ArrayEquality {

    public static boolean arrayEquals(Object b1,Object b2){

        // Both arguments must be non-null; non-array objects get a null component type on both
        // sides, pass the check below and fall through to equals.
        Class<?> cl = b1.getClass().getComponentType();
        // Arrays of different component types, such as int[] and long[], are never equal, even
        // when they hold equal values.
        if (cl != b2.getClass().getComponentType()) {
            return false;
        }

        // 对象数组使用深度比较
        if (b1 instanceof Object[]) {
            return Arrays.deepEquals((Object[])b1, (Object[]) b2);
        }

        if (cl == byte.class)    return Arrays.equals((byte[])b1, ( byte[])b2);
        if (cl == short.class)   return Arrays.equals((short[])b1, (short[])b2);
        if (cl == int.class)     return Arrays.equals((int[])b1, (int[])b2);
        if (cl == long.class)    return Arrays.equals((long[])b1, (long[])b2);
        if (cl == char.class)    return Arrays.equals((char[])b1, (char[])b2);
        if (cl == float.class)   return Arrays.equals((float[])b1, (float[])b2);
        if (cl == double.class)  return Arrays.equals((double[])b1, (double[])b2);
        if (cl == boolean.class) return Arrays.equals((boolean[])b1, (boolean[])b2);

        return b1.equals(b2);
    }

}
