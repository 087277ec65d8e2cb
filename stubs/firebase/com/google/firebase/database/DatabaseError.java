/*
 * Stand-in for the Firebase Realtime Database client (not served by any registry here): an in-memory
 * tree for local runs and tests.
 */
package com.google.firebase.database;

/**
 * The reason a listener was cancelled. The in-memory tree never cancels a listener, so none is made
 * outside this package.
 */
public class DatabaseError {

	private final String message;

	DatabaseError(String message) {
		this.message = message;
	}

	public String getMessage() {
		return message;
	}

	public DatabaseException toException() {
		return new DatabaseException(message);
	}
}
