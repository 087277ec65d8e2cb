/*
 * Stand-in for the Firebase Realtime Database client (not served by any registry here): an in-memory
 * tree for local runs and tests.
 */
package com.google.firebase.database;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The data at one path as it was when the snapshot was taken (the tree's nodes are never changed, so
 * it can be kept). The node may be absent.
 */
public class DataSnapshot {

	private final String key;
	private final Object node;

	DataSnapshot(String key, Object node) {
		this.key = key;
		this.node = node;
	}

	/** The last key of the path; null for the root. */
	public String getKey() {
		return key;
	}

	/** The snapshot at a path below this one ("a" or "a/b"); its value is null when absent. */
	public DataSnapshot child(String path) {
		ArrayList<String> keys = new ArrayList<String>();
		for (String part : path.split("/")) {
			if (!part.isEmpty()) {
				keys.add(part);
			}
		}
		if (keys.isEmpty()) {
			return this;
		}
		return new DataSnapshot(keys.get(keys.size() - 1), FirebaseDatabase.nodeAt(node, keys));
	}

	/**
	 * A leaf's value (String, Boolean or Number), for an inner node a Map of its children in key
	 * order (recursively), or null when absent.
	 */
	public Object getValue() {
		return plain(node);
	}

	/**
	 * The value as the given type: a leaf converted to it (numbers to the number type, also to
	 * String), Object or Map the plain value, and for an inner node and any other class a new
	 * instance made with its public no-argument constructor whose setters setX(..) are fed from the
	 * children x (children without a setter are skipped). Null when absent.
	 *
	 * @throws DatabaseException when the value can't be converted
	 */
	public <T> T getValue(Class<T> valueType) {
		@SuppressWarnings("unchecked")
		T value = (T) convert(node, valueType);
		return value;
	}

	private static Object plain(Object node) {
		if (!(node instanceof Map)) {
			return node;
		}
		Map<String, Object> map = new LinkedHashMap<String, Object>();
		for (Map.Entry<?, ?> entry : ((Map<?, ?>) node).entrySet()) {
			map.put((String) entry.getKey(), plain(entry.getValue()));
		}
		return map;
	}

	private static Object convert(Object node, Class<?> type) {
		if (node == null) {
			return null;
		}
		if (type == Object.class || type == Map.class && node instanceof Map) {
			return plain(node);
		}
		if (node instanceof Map) {
			return toBean((Map<?, ?>) node, type);
		}
		if (type.isInstance(node)) {
			return node;
		}
		if (node instanceof Number) {
			Number number = (Number) node;
			if (type == long.class || type == Long.class) {
				return number.longValue();
			}
			if (type == int.class || type == Integer.class) {
				return number.intValue();
			}
			if (type == double.class || type == Double.class) {
				return number.doubleValue();
			}
			if (type == float.class || type == Float.class) {
				return number.floatValue();
			}
			if (type == short.class || type == Short.class) {
				return number.shortValue();
			}
			if (type == byte.class || type == Byte.class) {
				return number.byteValue();
			}
		}
		if (node instanceof Boolean && type == boolean.class) {
			return node;
		}
		if (type == String.class && (node instanceof Number || node instanceof Boolean)) {
			return node.toString();
		}
		throw new DatabaseException("Can't convert a " + node.getClass().getSimpleName() + " to "
				+ type.getName());
	}

	private static Object toBean(Map<?, ?> node, Class<?> type) {
		if (type.isPrimitive() || type.isInterface() || type.getName().startsWith("java.")) {
			throw new DatabaseException("Can't convert a Map to " + type.getName());
		}
		Object bean;
		try {
			bean = type.getConstructor().newInstance();
		} catch (ReflectiveOperationException e) {
			throw new DatabaseException(type.getName() + " has no usable public no-argument constructor", e);
		}
		Method[] methods = type.getMethods();
		for (Map.Entry<?, ?> child : node.entrySet()) {
			String name = (String) child.getKey();
			Method setter = null;
			String setterName = "set" + Character.toUpperCase(name.charAt(0)) + name.substring(1);
			for (Method method : methods) {
				if (method.getName().equals(setterName) && method.getParameterTypes().length == 1
						&& !method.isBridge() && !Modifier.isStatic(method.getModifiers())) {
					setter = method;
					break;
				}
			}
			if (setter == null) {
				continue;
			}
			Object value = convert(child.getValue(), setter.getParameterTypes()[0]);
			try {
				setter.invoke(bean, value);
			} catch (ReflectiveOperationException e) {
				throw new DatabaseException("Can't call " + setterName + " of " + type.getName(), e);
			}
		}
		return bean;
	}
}
