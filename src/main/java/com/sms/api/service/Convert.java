/*
 * Turns objects and lists into JSON text by reflection. toJSON(Object) copies the boolean, long,
 * int and String fields declared by the object's own class into a JSONObject. toJSON(List) hands a
 * list whose first element is a String, Boolean, Long or Integer straight to a JSONArray;
 * otherwise it runs each element through toJSON(Object) and parses the result back. Failures are
 * printed, and the text built up to that point is returned.
 */
package com.sms.api.service;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.lang.reflect.Field;
import java.util.List;

public class Convert {

    /**
     * Converte um Object para uma String JSON
     *
     * @param object Object
     * @return String
     */
    public static String toJSON(final Object object) {

        // A null object yields the literal text null rather than {}.
        if (object == null) {
            return "null";
        }

        final JSONObject json = new JSONObject();

        try {

            // Reads only the fields declared on the runtime class itself, private and static ones
            // included; inherited fields are not read.
            final Field[] fields = object.getClass().getDeclaredFields();

            for (final Field field : fields) {

                field.setAccessible(true);

                final String key = field.getName();

                // Only these exact four types are copied, so Integer, Long or Boolean wrapper
                // fields, doubles and nested objects are skipped.
                if (field.getType().equals(boolean.class)) {
                    if (field.get(object) != null) {
                        json.put(key, field.get(object));
                    }

                } else if (field.getType().equals(long.class)) {
                    if (field.get(object) != null) {
                        json.put(key, field.get(object));
                    }

                } else if (field.getType().equals(int.class)) {
                    if (field.get(object) != null) {
                        json.put(key, field.get(object));
                    }

                } else if (field.getType().equals(String.class)) {
                    if (field.get(object) != null) {
                        final String value = String.valueOf(field.get(object));
                        // Empty Strings are dropped like nulls: new SmsItem("x", "") gives
                        // {"nr":"x"}.
                        if (!value.equals("")) {
                            json.put(key, value);
                        }
                    }
                }
            }

        } catch (JSONException | IllegalAccessException e) {
            e.printStackTrace();
            System.out.println("ConvertJson -> toJSONObject -> " + e.toString());
        }

        // Also returned after an exception, holding only the fields put before the failure.
        return json.toString();
    }

    /**
     * Converte uma List para uma String JSON
     *
     * @param list List<?>
     * @return String
     */
    public static String toJSON(final List<?> list) {
        if (list == null) {
            return "[]";
        }

        // A non-null result means the whole list is passed to JSONArray unchanged.
        final JSONArray array = checkArray(list);

        if (array != null) {
            return array.toString();
        }

        JSONArray json = new JSONArray();

        try {

            for (final Object i : list) {
                // Parsing the element's text back nests it as an object instead of a quoted
                // string.
                json.put(new JSONTokener(toJSON(i)).nextValue());
            }

        } catch (JSONException e) {
            e.printStackTrace();
            System.out.println("ConvertJson -> toJSONList -> " + e.toString());
        }

        return json.toString();
    }

    /**
     * Valida o objeto para criação do JSONArray
     *
     * @param listObj List<?>
     * @return JSONArray
     */
    private static JSONArray checkArray(final List<?> listObj) {

        // An empty list returns null, so the caller's loop runs zero times and yields [].
        if (listObj.size() > 0) {

            // Decided by the first element alone: for ["a", 1] this branch passes the whole mixed
            // list to JSONArray.
            if (listObj.get(0).getClass().getName().equals(String.class.getName())) {
                return new JSONArray(listObj);
            }

            if (listObj.get(0).getClass().getName().equals(Boolean.class.getName())) {
                return new JSONArray(listObj);
            }

            if (listObj.get(0).getClass().getName().equals(Long.class.getName())) {
                return new JSONArray(listObj);
            }

            if (listObj.get(0).getClass().getName().equals(Integer.class.getName())) {
                return new JSONArray(listObj);
            }
        }

        return null;
    }
}
