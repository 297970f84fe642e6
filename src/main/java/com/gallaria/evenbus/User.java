package com.gallaria.evenbus;

/**
 * Event: the student at position of a class list was changed; name is the shown name.
 */
public class User {
    private String name;
    private int position;

    public User(String name, int position) {
        this.name = name;
        this.position = position;
    }
}
