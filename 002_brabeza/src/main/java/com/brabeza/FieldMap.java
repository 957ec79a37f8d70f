package com.brabeza;

/**
 * The document's field settings.
 */
public class FieldMap {
}
