package com.drarenor.models;

/**
 * Opción con valor de tipo String.
 */
public class OptionString extends Option<String> {
}
