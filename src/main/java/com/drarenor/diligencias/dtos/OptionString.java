package com.drarenor.diligencias.dtos;


/**
 * Esta clase representa el Option para tipo de dato String
 */
public class OptionString extends com.drarenor.models.OptionString {
}
