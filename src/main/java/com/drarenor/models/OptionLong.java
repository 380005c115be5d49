package com.drarenor.models;

/**
 * Opción con valor de tipo Long.
 */
public class OptionLong extends Option<Long> {
}
