/*
 * Stand-in for the Firebase Realtime Database client (not served by any registry here): an in-memory
 * tree for local runs and tests.
 */
package com.google.firebase.database;

/**
 * Receives changes of the direct children of a path (called on the main thread). The previous child
 * key is the key of the sibling before it in key order, or null for the first child.
 */
public interface ChildEventListener {

	void onChildAdded(DataSnapshot dataSnapshot, String previousChildName);

	void onChildChanged(DataSnapshot dataSnapshot, String previousChildName);

	void onChildRemoved(DataSnapshot dataSnapshot);

	/** Never called by the stand-in (children are always in key order). */
	void onChildMoved(DataSnapshot dataSnapshot, String previousChildName);

	/** Never called by the stand-in. */
	void onCancelled(DatabaseError databaseError);
}
