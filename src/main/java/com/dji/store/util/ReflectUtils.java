/*
 * Reads and writes fields, builds objects and calls methods by reflection, and calls setAccessible
 * so private members can be reached. A field read or method call can target a member declared on a
 * chosen class in the target's hierarchy. That class is found by walking getSuperclass up from the
 * runtime class. The two-argument forms pass the runtime class itself. Lookups use the getDeclared
 * methods, so a member is found only on the exact class searched, never through inheritance.
 */
package com.dji.store.util;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class ReflectUtils {
    private ReflectUtils() {
    }

    /* get field value */
    public static <T> T getFieldValue(Object target, String fieldName) throws NoSuchFieldException, IllegalAccessException {
        // Passing the runtime class makes the walk below stop at once, so only fields declared on
        // target's own class are found.
        return (T) getFieldValue(target, target.getClass(), fieldName);
    }

    /* get Field value function */
    public static <T> T getFieldValue(Object target, Class targetSuperClass, String fieldName) throws NoSuchFieldException, IllegalAccessException {

        // find the target super class.
        Class<?> superClass = target.getClass();
        // For an ArrayList target with AbstractList as targetSuperClass, the loop stops after one
        // step. For a class outside the hierarchy, it runs past Object to null.
        while (superClass != null && !superClass.equals(targetSuperClass)) {
            superClass = superClass.getSuperclass();
        }
        // Here a class outside the hierarchy yields null, not an exception as in methodInvoke. So
        // null can also mean the field itself holds null.
        if (superClass == null) {
            // the target is not a super class of obj
            return null;
        }

        // get the field
        Field field;
        // Throws NoSuchFieldException when the field is only inherited by superClass rather than
        // declared on it.
        field = superClass.getDeclaredField(fieldName);
        field.setAccessible(true);
        return (T) field.get(target);
    }

    /* set field value */
    public static void setFieldValue(Object target, String fieldName, Object value) throws NoSuchFieldException, IllegalAccessException {

        // Only fields declared on the runtime class are searched. A field from a superclass throws
        // NoSuchFieldException.
        final Field f = target.getClass().getDeclaredField(fieldName);
        f.setAccessible(true);
        f.set(target, value);
    }

    /* Constructor:new instance */
    public static <T> T constructorNewInstance(String targetClassName, Class[] argsClass, Object[] args) throws NoSuchMethodException, IllegalAccessException, InvocationTargetException, ClassNotFoundException, InstantiationException {

        // argsClass must match the declared parameter types exactly, for example int.class rather
        // than Integer.class.
        final Constructor<?> cons = Class.forName(targetClassName).getDeclaredConstructor(argsClass);
        cons.setAccessible(true);
        return (T) cons.newInstance(args);
    }

    /* Method:execute */
    public static <T> T methodInvoke(Object target, String methodName, Class[] argsClass, Object[] args) throws NoSuchMethodException, IllegalAccessException, InvocationTargetException {
        // Starting at the runtime class means only methods declared there can be found, not
        // inherited ones.
        return methodInvoke(target, target.getClass(), methodName, argsClass, args);
    }

    /* Method:execute */
    public static <T> T methodInvoke(Object target, Class targetSuperClass, String methodName, Class[] argsClass, Object[] args) throws NoSuchMethodException, InvocationTargetException, IllegalAccessException {

        // find the target super class.
        Class<?> superClass = target.getClass();
        while (superClass != null && !superClass.equals(targetSuperClass)) {
            superClass = superClass.getSuperclass();
        }
        if (superClass == null) {
            // the target is not a super class of obj
            throw new IllegalArgumentException("The target is not a super class of obj");
        }

        // get the method
        Method method;
        method = superClass.getDeclaredMethod(methodName, argsClass);
        method.setAccessible(true);
        // Primitive results come back boxed and void methods give null. The unchecked cast means a
        // wrong T fails only at the caller's assignment.
        return (T) method.invoke(target, args);
    }
}
