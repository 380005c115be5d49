package com.drarenor.models.dtos;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

/**
 * Base de los DTOs: datos de auditoría.
 */
@Data
public class BaseDTO implements Serializable {
    /**
     * The class is Serializable, so fields added by subclasses must be serializable or transient.
     */
    private Date created;
    private Date updated;
    private String createdBy;
    private String updatedBy;
}
