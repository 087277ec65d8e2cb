/*
 * Stand-in for the Firebase Realtime Database client (not served by any registry here): an in-memory
 * tree for local runs and tests.
 */
package com.google.firebase.database;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * A path in the in-memory tree. References are cheap and hold no state besides their path, so two
 * references to the same path are interchangeable (a listener added through one can be removed
 * through the other).
 */
public class DatabaseReference {

	/** Push key characters, in ASCII order so that keys sort like the numbers they encode. */
	private static final String PUSH_CHARS = "-0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ_abcdefghijklmnopqrstuvwxyz";

	private static final Object PUSH_LOCK = new Object();
	private static long lastPushTime;
	private static long pushCount;

	private final FirebaseDatabase database;
	private final List<String> path;

	DatabaseReference(FirebaseDatabase database, List<String> path) {
		this.database = database;
		this.path = Collections.unmodifiableList(path);
	}

	/** The reference at a path below this one: one key or several separated by "/". */
	public DatabaseReference child(String pathString) {
		List<String> childPath = new ArrayList<String>(path);
		for (String key : pathString.split("/")) {
			if (!key.isEmpty()) {
				childPath.add(key);
			}
		}
		return new DatabaseReference(database, childPath);
	}

	/**
	 * A new child with a unique key; keys of later pushes sort after those of earlier ones. Nothing is
	 * stored until a value is set.
	 */
	public DatabaseReference push() {
		long time;
		long count;
		synchronized (PUSH_LOCK) {
			// never going back, even if the clock does
			lastPushTime = Math.max(lastPushTime, System.currentTimeMillis());
			time = lastPushTime;
			count = ++pushCount;
		}
		return child(encode(time, 8) + encode(count, 12));
	}

	/** The last key of the path; null for the root. */
	public String getKey() {
		return path.isEmpty() ? null : path.get(path.size() - 1);
	}

	/**
	 * Stores the value here, replacing what was there, and creates the parents. Strings, Booleans and
	 * Numbers are stored as they are, a Map or List as children (a List under keys "0", "1", ...), any
	 * other object as the children its public getters give (getX / isX give key "x"); null values are
	 * left out and null deletes the node.
	 *
	 * @return null
	 */
	public Object setValue(Object value) {
		database.write(path, toNode(value));
		return null;
	}

	/** Deletes the node and everything below it. @return null */
	public Object removeValue() {
		database.write(path, null);
		return null;
	}

	/** Calls the listener with the value here now and after every change at or below this path. */
	public ValueEventListener addValueEventListener(ValueEventListener listener) {
		database.addValueListener(path, listener, false);
		return listener;
	}

	/** Calls the listener once with the value here now. */
	public void addListenerForSingleValueEvent(ValueEventListener listener) {
		database.addValueListener(path, listener, true);
	}

	/**
	 * Calls onChildAdded for each child here now, then onChildAdded / onChildChanged / onChildRemoved
	 * as the children change (a change deeper inside a child is a change of that child).
	 */
	public ChildEventListener addChildEventListener(ChildEventListener listener) {
		database.addChildListener(path, listener);
		return listener;
	}

	public void removeEventListener(ValueEventListener listener) {
		database.removeListener(path, listener);
	}

	public void removeEventListener(ChildEventListener listener) {
		database.removeListener(path, listener);
	}

	/** Everything is held in memory anyway. */
	public void keepSynced(boolean keepSynced) {
	}

	private static String encode(long value, int length) {
		char[] chars = new char[length];
		for (int i = length - 1; i >= 0; i--) {
			chars[i] = PUSH_CHARS.charAt((int) (value % 64));
			value /= 64;
		}
		return new String(chars);
	}

	/** The value in tree form: a leaf, a sorted map of child nodes, or null when there is nothing. */
	private static Object toNode(Object value) {
		if (value == null || value instanceof String || value instanceof Boolean || value instanceof Number) {
			return value;
		}
		if (value instanceof Character || value instanceof Enum) {
			return value.toString();
		}
		TreeMap<String, Object> children = new TreeMap<String, Object>(FirebaseDatabase.KEY_ORDER);
		if (value instanceof Map) {
			for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
				putChild(children, String.valueOf(entry.getKey()), entry.getValue());
			}
		} else if (value instanceof List) {
			List<?> list = (List<?>) value;
			for (int i = 0; i < list.size(); i++) {
				putChild(children, String.valueOf(i), list.get(i));
			}
		} else {
			for (Method method : value.getClass().getMethods()) {
				String key = propertyName(method);
				if (key != null) {
					try {
						putChild(children, key, method.invoke(value));
					} catch (ReflectiveOperationException e) {
						throw new DatabaseException("Can't read " + method.getName() + " of "
								+ value.getClass().getName(), e);
					}
				}
			}
		}
		return children.isEmpty() ? null : children;
	}

	private static void putChild(TreeMap<String, Object> children, String key, Object value) {
		if (key.isEmpty() || key.contains("/")) {
			throw new DatabaseException("Invalid key: " + key);
		}
		Object node = toNode(value);
		if (node != null) {
			children.put(key, node);
		}
	}

	/** The key a public getter gives (getSenderID gives "senderID", isRead "read"), or null. */
	private static String propertyName(Method method) {
		if (Modifier.isStatic(method.getModifiers()) || method.getParameterTypes().length != 0
				|| method.getDeclaringClass() == Object.class) {
			return null;
		}
		String name = method.getName();
		Class<?> type = method.getReturnType();
		String property;
		if (name.startsWith("get") && name.length() > 3 && type != void.class) {
			property = name.substring(3);
		} else if (name.startsWith("is") && name.length() > 2 && (type == boolean.class || type == Boolean.class)) {
			property = name.substring(2);
		} else {
			return null;
		}
		return Character.toLowerCase(property.charAt(0)) + property.substring(1);
	}
}
