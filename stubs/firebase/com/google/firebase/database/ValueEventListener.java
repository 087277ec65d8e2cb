/*
 * Stand-in for the Firebase Realtime Database client (not served by any registry here): an in-memory
 * tree for local runs and tests.
 */
package com.google.firebase.database;

/**
 * Receives the value at a path: once when added and again after every change at or below it
 * (called on the main thread).
 */
public interface ValueEventListener {

	void onDataChange(DataSnapshot dataSnapshot);

	/** Never called by the stand-in. */
	void onCancelled(DatabaseError databaseError);
}
