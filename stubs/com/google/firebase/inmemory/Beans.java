// Part of the in-memory Firebase stand-ins (Realtime Database and Firestore): turns model objects
// into maps of their bean properties and maps back into model objects, honouring @Exclude and
// @PropertyName of both packages, as the real services' object mappers do.
package com.google.firebase.inmemory;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.InstanceCreator;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public final class Beans {

    private Beans() {
    }

    /** The stored properties of a model object: its public getters and public fields. */
    public static Map<String, Object> toMap(Object bean) {
        Map<String, Object> map = new TreeMap<>();
        Class<?> type = bean.getClass();
        for (Method method : type.getMethods()) {
            String property = getterProperty(method);
            if (property == null) continue;
            Field field = findField(type, property, method.getName());
            if (isExcluded(method) || (field != null && isExcluded(field))) continue;
            String name = renamed(method);
            if (name == null && field != null) name = renamed(field);
            try {
                method.setAccessible(true);
                map.put(name != null ? name : property, method.invoke(bean));
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException("Could not read " + type.getName() + "." + method.getName(), e);
            }
        }
        for (Field field : type.getFields()) {
            int mod = field.getModifiers();
            if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || isExcluded(field)) continue;
            String name = renamed(field);
            if (name == null) name = field.getName();
            if (map.containsKey(name)) continue;
            try {
                field.setAccessible(true);
                map.put(name, field.get(bean));
            } catch (IllegalAccessException e) {
                throw new RuntimeException("Could not read " + type.getName() + "." + field.getName(), e);
            }
        }
        return map;
    }

    /**
     * Builds a model object from stored data (maps, lists, strings, numbers, booleans,
     * timestamps). Keys are matched to fields under the same names toMap writes them with.
     */
    public static <T> T fromValue(Object value, Class<T> type) {
        // Gson fills fields directly, private ones included, without calling setters or a
        // no-argument constructor, whereas the Firebase object mappers set values through public
        // setters and public fields on an instance made by the no-argument constructor.
        return GSON.fromJson(toJson(value), type);
    }

    private static final Gson GSON = new GsonBuilder()
            .setFieldNamingStrategy(Beans::storedName)
            .registerTypeAdapter(Map.class, (InstanceCreator<Map<?, ?>>) type -> new HashMap<>())
            .setExclusionStrategies(new ExclusionStrategy() {
                @Override
                public boolean shouldSkipField(FieldAttributes f) {
                    Field field = fieldOf(f);
                    return field != null && (isExcluded(field) || isExcluded(accessor(field, "get"))
                            || isExcluded(accessor(field, "set")));
                }

                @Override
                public boolean shouldSkipClass(Class<?> clazz) {
                    return false;
                }
            })
            .create();

    private static Field fieldOf(FieldAttributes attributes) {
        try {
            return attributes.getDeclaringClass().getDeclaredField(attributes.getName());
        } catch (NoSuchFieldException e) {
            return null;
        }
    }

    private static String storedName(Field field) {
        String name = renamed(field);
        if (name != null) return name;
        Method getter = accessor(field, "get");
        if (getter != null) {
            name = renamed(getter);
            return name != null ? name : getterProperty(getter);
        }
        name = renamed(accessor(field, "set"));
        return name != null ? name : field.getName();
    }

    private static JsonElement toJson(Object value) {
        if (value == null) return JsonNull.INSTANCE;
        if (value instanceof String) return new JsonPrimitive((String) value);
        if (value instanceof Number) return new JsonPrimitive((Number) value);
        if (value instanceof Boolean) return new JsonPrimitive((Boolean) value);
        if (value instanceof Map) {
            JsonObject object = new JsonObject();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                object.add(String.valueOf(entry.getKey()), toJson(entry.getValue()));
            }
            return object;
        }
        if (value instanceof Collection) {
            JsonArray array = new JsonArray();
            for (Object item : (Collection<?>) value) array.add(toJson(item));
            return array;
        }
        return GSON.toJsonTree(value);
    }

    /** "getName" and "isDone" (boolean) give "name" and "done"; anything else gives null. */
    private static String getterProperty(Method method) {
        int mod = method.getModifiers();
        if (Modifier.isStatic(mod) || method.isSynthetic() || method.isBridge()
                || method.getParameterCount() != 0 || method.getDeclaringClass() == Object.class) {
            return null;
        }
        String name = method.getName();
        Class<?> ret = method.getReturnType();
        if (name.startsWith("get") && name.length() > 3 && ret != void.class) {
            return decapitalize(name.substring(3));
        }
        if (name.startsWith("is") && name.length() > 2 && (ret == boolean.class || ret == Boolean.class)) {
            return decapitalize(name.substring(2));
        }
        return null;
    }

    private static String decapitalize(String s) {
        if (s.length() > 1 && Character.isUpperCase(s.charAt(0)) && Character.isUpperCase(s.charAt(1))) {
            return s;
        }
        return Character.toLowerCase(s.charAt(0)) + s.substring(1);
    }

    /** The getter ("get") or setter ("set") of a field, by Java and Kotlin naming. */
    private static Method accessor(Field field, String prefix) {
        String name = field.getName();
        String cap = Character.toUpperCase(name.charAt(0)) + name.substring(1);
        for (Method method : field.getDeclaringClass().getDeclaredMethods()) {
            String m = method.getName();
            if (prefix.equals("get") && method.getParameterCount() == 0) {
                if (m.equals("get" + cap) || (m.equals(name) && name.startsWith("is") && name.length() > 2)
                        || m.equals("is" + cap)) {
                    return method;
                }
            } else if (prefix.equals("set") && method.getParameterCount() == 1) {
                if (m.equals("set" + cap) || (name.startsWith("is") && name.length() > 2 && m.equals("set" + name.substring(2)))) {
                    return method;
                }
            }
        }
        return null;
    }

    /** The field behind a getter: "getName" -> name, "isDone" -> isDone or done. */
    private static Field findField(Class<?> type, String property, String getterName) {
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers())) continue;
                if (field.getName().equals(property) || field.getName().equals(getterName)) return field;
            }
        }
        return null;
    }

    private static boolean isExcluded(AccessibleObject element) {
        return element != null && (element.isAnnotationPresent(com.google.firebase.firestore.Exclude.class)
                || element.isAnnotationPresent(com.google.firebase.database.Exclude.class));
    }

    private static String renamed(AccessibleObject element) {
        if (element == null) return null;
        // Only the Firestore @PropertyName is read, so a com.google.firebase.database.PropertyName
        // renames nothing here, while the Realtime Database mapper honours it.
        com.google.firebase.firestore.PropertyName name =
                element.getAnnotation(com.google.firebase.firestore.PropertyName.class);
        return name != null ? name.value() : null;
    }
}
