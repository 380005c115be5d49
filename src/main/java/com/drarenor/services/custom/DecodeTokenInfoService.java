package com.drarenor.services.custom;

import com.nimbusds.jwt.JWTClaimsSet;
import com.nimbusds.jwt.JWTParser;

import java.text.ParseException;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang3.StringUtils;
import org.springframework.http.HttpHeaders;

/**
 * Lee los claims del JWT que llega como "Authorization: Bearer ..." en la petición.
 */
public interface DecodeTokenInfoService {

    /**
     * Devuelve los claims del token sin verificar la firma (el token ya fue validado antes de llegar
     * al servicio). Sin token, o con uno mal formado, lanza ParseException.
     */
    default JWTClaimsSet getClaimsToken(HttpServletRequest request) throws ParseException {
        // A missing header becomes "", and parsing an empty token throws ParseException.
        String authorization = StringUtils.defaultString(request.getHeader(HttpHeaders.AUTHORIZATION));
        // The prefix is removed case-insensitively. For example, "bearer  abc " becomes "abc". A
        // value without the prefix is parsed as it is.
        String token = StringUtils.removeStartIgnoreCase(authorization.trim(), "Bearer ").trim();
        return JWTParser.parse(token).getJWTClaimsSet();
    }
}
