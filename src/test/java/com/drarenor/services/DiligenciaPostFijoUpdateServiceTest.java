/*
 * Declares an empty test class with no fields or test methods.
 */
package com.drarenor.services;

public class DiligenciaPostFijoUpdateServiceTest {
}
