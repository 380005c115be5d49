package com.drarenor.diligencias.dtos;

import com.drarenor.models.Option;

/**
 * Esta clase representa el Option para tipo de dato String
 */
public class OptionString extends Option<String> {
}
