/*
 * Holds user fields, including a roles list and a reset-password flag.
 */
package com.drarenor.diligencias.dtos;

import java.util.List;

public class UsuarioDTO {
    private Long id;
    private String password;
    private String username;
    private List<RolDTO> roles;
    private boolean resetPassword;



}
