package com.drarenor.diligencias.dtos;

import com.drarenor.models.Option;

/**
 * Esta clase representa el Option para tipo de dato Long
 */
public class OptionLong extends Option<Long>{
}
