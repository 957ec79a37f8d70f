package com.brabeza;

/**
 * Marks the program's own dialogs; it holds no constants.
 */
public interface AppConstants {
}
