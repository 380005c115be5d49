package com.drarenor.diligencias.dtos;

import java.io.Serializable;

import lombok.Data;

/**
 * Rol de un usuario en el servicio de autenticación; id es la clave del rol (la que guardan como etiqueta
 * las opciones de rol de DiligenciaConfig).
 */
@Data
public class RolDTO implements Serializable {
    private String id;
    private String nombre;
    private String descripcion;
}
