/*
 * Copies a whole object graph. Every object reached is copied exactly once, tracked by identity,
 * so shared references and cycles keep the same shape in the copy. Enums, and java.* values that
 * are not arrays, collections or maps, are returned as they are. Arrays, collections, maps and
 * other objects are rebuilt, and the copy of each one is recorded before its contents are copied.
 */
package com.braneza.receiver;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Modifier;
import java.util.Collection;
import java.util.IdentityHashMap;
import java.util.Map;

/**
 * Deep copy by reflection. Collections, maps and arrays are rebuilt in order, app objects get a new
 * instance from their no-arg constructor with every non-static field copied, and other JDK values
 * (String, boxed numbers) are shared as they are immutable.
 */
public class Clone {

    public static Object deepClone(Object src) throws IllegalAccessException, InstantiationException,
            InvocationTargetException, NoSuchMethodException {
        // An IdentityHashMap compares with ==, so two objects that are equal but distinct still
        // get two copies.
        return copy(src, new IdentityHashMap<Object, Object>());
    }

    @SuppressWarnings("unchecked")
    private static Object copy(Object src, Map<Object, Object> done) throws IllegalAccessException,
            InstantiationException, InvocationTargetException, NoSuchMethodException {
        if (src == null) {
            return null;
        }
        Class<?> cls = src.getClass();
        // These values are shared, not copied. Arrays, collections and maps are excluded here even
        // when their classes are java.*.
        if (cls.isEnum() || (!cls.isArray() && !(src instanceof Collection) && !(src instanceof Map)
                && cls.getName().startsWith("java."))) {
            return src;
        }
        // If an object has already been seen, its copy is returned. For example, a list holding
        // the same item twice yields a copy holding one new item twice.
        if (done.containsKey(src)) {
            return done.get(src);
        }
        if (cls.isArray()) {
            int length = Array.getLength(src);
            Object dst = Array.newInstance(cls.getComponentType(), length);
            // The array copy is recorded before its elements are copied, so an element that refers
            // back to the array gets the copy and not endless recursion.
            done.put(src, dst);
            for (int i = 0; i < length; i++) {
                Array.set(dst, i, copy(Array.get(src, i), done));
            }
            return dst;
        }
        // The copy needs a no-arg constructor of the same runtime class. Without one,
        // NoSuchMethodException reaches the caller.
        Object dst = cls.getDeclaredConstructor().newInstance();
        // The copy is recorded before its contents are copied, for the same reason as with arrays.
        done.put(src, dst);
        if (src instanceof Collection) {
            Collection<Object> out = (Collection<Object>) dst;
            for (Object item : (Collection<Object>) src) {
                // Elements are added in the source's iteration order, so order matters only for
                // ordered collection types.
                out.add(copy(item, done));
            }
            return dst;
        }
        if (src instanceof Map) {
            Map<Object, Object> out = (Map<Object, Object>) dst;
            for (Map.Entry<Object, Object> e : ((Map<Object, Object>) src).entrySet()) {
                out.put(copy(e.getKey(), done), copy(e.getValue(), done));
            }
            return dst;
        }
        // Walks up the class chain so that inherited fields are copied as well. Static fields are
        // skipped because they belong to the class, not to the instance.
        for (Class<?> c = cls; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers())) {
                    continue;
                }
                field.setAccessible(true);
                field.set(dst, copy(field.get(src), done));
            }
        }
        return dst;
    }
}
