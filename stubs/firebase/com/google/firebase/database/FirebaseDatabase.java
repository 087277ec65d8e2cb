/*
 * Stand-in for the Firebase Realtime Database client (not served by any registry here): an in-memory
 * tree for local runs and tests.
 */
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

/**
 * The one database of the process: an in-memory tree.
 * <p>
 * A node is either a leaf (String, Boolean or Number) or an inner node (a sorted map of child key to
 * node); an absent node is null and empty inner nodes are dropped. Nodes are never changed once built:
 * a write builds new inner nodes along its path, so snapshots keep the tree as it was when they were
 * taken. Listeners are called through the main looper, after the write has returned.
 */
public class FirebaseDatabase {

	/** Keys that are 32-bit integers first (numerically), then the others as strings. */
	static final Comparator<String> KEY_ORDER = new Comparator<String>() {
		@Override
		public int compare(String a, String b) {
			Integer ia = asInt(a);
			Integer ib = asInt(b);
			if (ia != null && ib != null) {
				return ia.compareTo(ib);
			}
			if (ia != null) {
				return -1;
			}
			if (ib != null) {
				return 1;
			}
			return a.compareTo(b);
		}
	};

	private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();

	private final Object lock = new Object();
	private final List<Registration> registrations = new ArrayList<Registration>();
	private Object root;
	private Handler handler;

	private FirebaseDatabase() {
	}

	public static FirebaseDatabase getInstance() {
		return INSTANCE;
	}

	/** The root of the tree. */
	public DatabaseReference getReference() {
		return new DatabaseReference(this, new ArrayList<String>());
	}

	/** The node at the path of the given root, or null. */
	static Object nodeAt(Object node, List<String> path) {
		for (String key : path) {
			if (!(node instanceof Map)) {
				return null;
			}
			node = ((Map<?, ?>) node).get(key);
		}
		return node;
	}

	/** Stores the node (already in tree form; null deletes) at the path and informs the listeners. */
	void write(List<String> path, Object node) {
		synchronized (lock) {
			Object oldRoot = root;
			root = put(oldRoot, path, 0, node);
			for (Registration registration : new ArrayList<Registration>(registrations)) {
				if (!registration.single) {
					notifyChange(registration, nodeAt(oldRoot, registration.path), nodeAt(root, registration.path));
				}
			}
		}
	}

	void addValueListener(List<String> path, ValueEventListener listener, boolean single) {
		synchronized (lock) {
			Registration registration = new Registration(path, listener, null, single);
			registrations.add(registration);
			postValue(registration, nodeAt(root, path));
		}
	}

	void addChildListener(List<String> path, ChildEventListener listener) {
		synchronized (lock) {
			Registration registration = new Registration(path, null, listener, false);
			registrations.add(registration);
			String previous = null;
			for (Map.Entry<String, Object> child : children(nodeAt(root, path)).entrySet()) {
				postChild(registration, Registration.ADDED, child.getKey(), child.getValue(), previous);
				previous = child.getKey();
			}
		}
	}

	/** Stops delivery to the listener (a value or child listener) at the path, also of posted calls. */
	void removeListener(List<String> path, Object listener) {
		synchronized (lock) {
			for (int i = registrations.size() - 1; i >= 0; i--) {
				Registration registration = registrations.get(i);
				Object registered = registration.valueListener != null
						? registration.valueListener : registration.childListener;
				if (registered == listener && registration.path.equals(path)) {
					registration.active = false;
					registrations.remove(i);
				}
			}
		}
	}

	private static Object put(Object node, List<String> path, int index, Object value) {
		if (index == path.size()) {
			return value;
		}
		TreeMap<String, Object> children = new TreeMap<String, Object>(KEY_ORDER);
		children.putAll(children(node));
		String key = path.get(index);
		Object child = put(children.get(key), path, index + 1, value);
		if (child == null) {
			children.remove(key);
		} else {
			children.put(key, child);
		}
		return children.isEmpty() ? null : children;
	}

	/** Posts the calls one write causes for one registration; called with the lock held. */
	private void notifyChange(Registration registration, Object oldNode, Object newNode) {
		if (Objects.equals(oldNode, newNode)) {
			return;
		}
		if (registration.valueListener != null) {
			postValue(registration, newNode);
			return;
		}
		TreeMap<String, Object> oldChildren = children(oldNode);
		TreeMap<String, Object> newChildren = children(newNode);
		for (Map.Entry<String, Object> child : oldChildren.entrySet()) {
			if (!newChildren.containsKey(child.getKey())) {
				postChild(registration, Registration.REMOVED, child.getKey(), child.getValue(), null);
			}
		}
		for (Map.Entry<String, Object> child : newChildren.entrySet()) {
			String key = child.getKey();
			String previous = newChildren.lowerKey(key);
			Object oldChild = oldChildren.get(key);
			if (oldChild == null) {
				postChild(registration, Registration.ADDED, key, child.getValue(), previous);
			} else if (!oldChild.equals(child.getValue())) {
				postChild(registration, Registration.CHANGED, key, child.getValue(), previous);
			}
		}
	}

	private void postValue(final Registration registration, Object node) {
		List<String> path = registration.path;
		final DataSnapshot snapshot = new DataSnapshot(path.isEmpty() ? null : path.get(path.size() - 1), node);
		post(new Runnable() {
			@Override
			public void run() {
				synchronized (lock) {
					if (!registration.active) {
						return;
					}
					if (registration.single) {
						registration.active = false;
						registrations.remove(registration);
					}
				}
				registration.valueListener.onDataChange(snapshot);
			}
		});
	}

	private void postChild(final Registration registration, final int kind, String key, Object node,
			final String previous) {
		final DataSnapshot snapshot = new DataSnapshot(key, node);
		post(new Runnable() {
			@Override
			public void run() {
				if (!registration.active) {
					return;
				}
				ChildEventListener listener = registration.childListener;
				if (kind == Registration.ADDED) {
					listener.onChildAdded(snapshot, previous);
				} else if (kind == Registration.CHANGED) {
					listener.onChildChanged(snapshot, previous);
				} else {
					listener.onChildRemoved(snapshot);
				}
			}
		});
	}

	/** Called with the lock held, so calls are queued in the order of the writes. */
	private void post(Runnable runnable) {
		if (handler == null) {
			handler = new Handler(Looper.getMainLooper());
		}
		handler.post(runnable);
	}

	@SuppressWarnings("unchecked")
	private static TreeMap<String, Object> children(Object node) {
		if (node instanceof TreeMap) {
			return (TreeMap<String, Object>) node;
		}
		return new TreeMap<String, Object>(KEY_ORDER);
	}

	private static Integer asInt(String key) {
		if (key.isEmpty() || key.length() > 11) {
			return null;
		}
		try {
			Integer value = Integer.valueOf(key);
			// only the canonical form ("7", not "07" or "+7"), so that different keys never compare equal
			return value.toString().equals(key) ? value : null;
		} catch (NumberFormatException e) {
			return null;
		}
	}

	/** One added listener at one path. */
	private static class Registration {

		static final int ADDED = 0;
		static final int CHANGED = 1;
		static final int REMOVED = 2;

		final List<String> path;
		final ValueEventListener valueListener;
		final ChildEventListener childListener;
		final boolean single;
		volatile boolean active = true;

		Registration(List<String> path, ValueEventListener valueListener, ChildEventListener childListener,
				boolean single) {
			this.path = path;
			this.valueListener = valueListener;
			this.childListener = childListener;
			this.single = single;
		}
	}
}
