package com.drarenor.diligencias.dtos;

import com.drarenor.security.dto.Organizacion;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Organizaciones física y lógica del usuario en sesión, enviadas al catálogo para resolver su unidad.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class OrganizacionesDTO implements Serializable {
    /**
     * Field order sets the all-args constructor's parameter order, física first and then lógica;
     * swapping these lines swaps them.
     */
    private Organizacion organizacionFisica;
    private Organizacion organizacionLogica;
}
