/*
 * Maps the IMSDK entities to and from JSON through reflection. The JSONObject constructor fills
 * each @JsonProp field from its key, and toJSONObject writes the fields back; both walk the same
 * list from jsonFields. readValue converts each value by field type, lists use the @JsonList
 * element class, and a nested entity goes through its own public JSONObject constructor.
 * Conversion failures of every kind surface as JSONException.
 */
package com.tencent.imsdk.tool.json;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base of the IMSDK entities: the @JsonProp fields of the class and of its superclasses are read
 * from and written to JSON under their @JsonProp names.
 */
public abstract class JsonSerializable {

	public JsonSerializable() {
	}

	public JsonSerializable(String json) throws JSONException {
		// Throws JSONException when the text is not a JSON object.
		this(new JSONObject(json));
	}

	public JsonSerializable(JSONObject json) throws JSONException {
		for (Field field : jsonFields()) {
			String name = field.getAnnotation(JsonProp.class).name();
			try {
				if (json.isNull(name)) {
					// A missing or null key leaves the field as it is, unless @JsonInt gives a default.
					JsonInt jsonInt = field.getAnnotation(JsonInt.class);
					if (jsonInt != null) {
						// The int default fits int fields and widens to long or double primitives;
						// on other field types set throws IllegalArgumentException, which is
						// rethrown as JSONException below.
						field.set(this, jsonInt.def());
					}
					continue;
				}
				// A read error, such as non-numeric text for an int field, throws straight out, so
				// one bad key aborts the whole object.
				field.set(this, readField(field, json, name));
			} catch (IllegalAccessException | IllegalArgumentException e) {
				// Reflection failures, such as a value that does not fit the field type, are
				// rethrown as JSONException naming the key.
				throw new JSONException("cannot set " + name + ": " + e.getMessage());
			}
		}
	}

	public JSONObject toJSONObject() throws JSONException {
		JSONObject json = new JSONObject();
		for (Field field : jsonFields()) {
			Object value;
			try {
				value = field.get(this);
			} catch (IllegalAccessException e) {
				throw new JSONException("cannot read " + field.getName() + ": " + e.getMessage());
			}
			// Null fields are left out.
			if (value != null) {
				json.put(field.getAnnotation(JsonProp.class).name(), toJsonValue(value));
			}
		}
		return json;
	}

	public String toJSONString() throws JSONException {
		return toJSONObject().toString();
	}

	/**
	 * The text handed to Unity: the same JSON text, which the entities can read back.
	 */
	public String toUnityString() throws JSONException {
		return toJSONString();
	}

	/**
	 * Annotated instance fields, those of superclasses first.
	 */
	private List<Field> jsonFields() {
		List<Class<?>> classes = new ArrayList<Class<?>>();
		// Walks up to JsonSerializable, inserting each class at the front, so for a class C
		// extending B, B's fields come before C's.
		for (Class<?> c = getClass(); c != null && c != JsonSerializable.class; c = c.getSuperclass()) {
			classes.add(0, c);
		}
		List<Field> fields = new ArrayList<Field>();
		for (Class<?> c : classes) {
			// getDeclaredFields has no guaranteed order, so the order of fields within one class
			// is not fixed.
			for (Field field : c.getDeclaredFields()) {
				if (field.isAnnotationPresent(JsonProp.class) && !Modifier.isStatic(field.getModifiers())) {
					// setAccessible lets private and protected annotated fields be read and set.
					field.setAccessible(true);
					fields.add(field);
				}
			}
		}
		return fields;
	}

	private static Object readField(Field field, JSONObject json, String name) throws JSONException {
		Class<?> type = field.getType();
		// Any List field type reads a JSON array; without @JsonList the element type is Object, so
		// the elements stay as the raw parsed JSON values.
		if (List.class.isAssignableFrom(type)) {
			JsonList jsonList = field.getAnnotation(JsonList.class);
			Class<?> elementType = Object.class;
			if (jsonList != null) {
				try {
					elementType = Class.forName(jsonList.type());
				} catch (ClassNotFoundException e) {
					throw new JSONException("unknown list type " + jsonList.type());
				}
			}
			JSONArray array = json.getJSONArray(name);
			List<Object> list = new ArrayList<Object>();
			for (int i = 0; i < array.length(); i++) {
				// A null array element stays null instead of being converted.
				list.add(array.isNull(i) ? null : readValue(elementType, array.get(i)));
			}
			return list;
		}
		return readValue(type, json.get(name));
	}

	private static Object readValue(Class<?> type, Object value) throws JSONException {
		// The JSON holder does the type conversions (numbers from text, text from anything).
		JSONArray holder = new JSONArray().put(value);
		if (type == String.class) {
			return holder.getString(0);
		} else if (type == int.class || type == Integer.class) {
			return holder.getInt(0);
		} else if (type == long.class || type == Long.class) {
			return holder.getLong(0);
		} else if (type == boolean.class || type == Boolean.class) {
			return holder.getBoolean(0);
		} else if (type == double.class || type == Double.class) {
			return holder.getDouble(0);
		} else if (JsonSerializable.class.isAssignableFrom(type)) {
			try {
				// Needs a public JSONObject constructor on the nested type; a value that is not an
				// object makes getJSONObject throw JSONException.
				return type.getConstructor(JSONObject.class).newInstance(holder.getJSONObject(0));
			} catch (ReflectiveOperationException e) {
				throw new JSONException("cannot make " + type.getName() + ": " + e.getMessage());
			}
		} else if (type == Object.class) {
			// Object fields, and list elements without @JsonList, take the parsed value as it is.
			return value;
		}
		// Field types not handled above, such as float or Map, are rejected.
		throw new JSONException("unsupported field type " + type.getName());
	}

	private static Object toJsonValue(Object value) throws JSONException {
		// Nested entities and collections are converted recursively; everything else, such as
		// strings, numbers and booleans, is put as it is.
		if (value instanceof JsonSerializable) {
			return ((JsonSerializable) value).toJSONObject();
		}
		if (value instanceof Collection) {
			JSONArray array = new JSONArray();
			for (Object element : (Collection<?>) value) {
				// Null elements are written as JSON null so the array keeps its length and
				// positions.
				array.put(element == null ? JSONObject.NULL : toJsonValue(element));
			}
			return array;
		}
		return value;
	}
}
