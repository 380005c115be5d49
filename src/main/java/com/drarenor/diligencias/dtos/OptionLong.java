package com.drarenor.diligencias.dtos;


/**
 * Esta clase representa el Option para tipo de dato Long
 */
public class OptionLong extends com.drarenor.models.OptionLong {
}
