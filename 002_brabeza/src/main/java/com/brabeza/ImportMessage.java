package com.brabeza;

/**
 * A message noted while a document loads.
 */
public class ImportMessage {
}
