/*
 * Stand-in for the Firebase Realtime Database client (not served by any registry here): an in-memory
 * tree for local runs and tests.
 */
package com.google.firebase.database;

/**
 * Thrown when a value can't be stored or converted, and returned by {@link DatabaseError#toException()}.
 */
public class DatabaseException extends RuntimeException {

	public DatabaseException(String message) {
		super(message);
	}

	public DatabaseException(String message, Throwable cause) {
		super(message, cause);
	}
}
