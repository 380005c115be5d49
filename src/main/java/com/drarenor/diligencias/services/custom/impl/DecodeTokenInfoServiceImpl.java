/*
 * Registers an empty DecodeTokenInfoService implementation as a Spring service bean.
 */
package com.drarenor.diligencias.services.custom.impl;

import com.drarenor.services.custom.DecodeTokenInfoService;

import org.springframework.stereotype.Service;

@Service
public class DecodeTokenInfoServiceImpl implements DecodeTokenInfoService {
}
