/*
 * Stand-in for the Firebase Realtime Database error; the in-process tree of this stand-in has no
 * failing reads, so nothing creates one here.
 */
package com.google.firebase.database;

public class DatabaseError {
    private final String message;

    public DatabaseError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
