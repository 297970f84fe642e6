/*
 * Stand-in for the Polyv player skin, which no package registry here serves: only the members
 * this app calls.
 */
package com.polyv.skin.util;

/**
 * EventBus event posted by {@link com.polyv.skin.playerfg} when the user closes the player.
 */
public class Close {
}
