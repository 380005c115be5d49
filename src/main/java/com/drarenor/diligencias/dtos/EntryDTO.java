/*
 * Holds one content-repository node's metadata, with parentId pointing to the node that contains
 * it.
 */
package com.drarenor.diligencias.dtos;

import java.io.Serializable;
import java.util.Date;

import lombok.Getter;
import lombok.Setter;

/**
 * Entrada (nodo) del repositorio de contenido que envuelve ContentDTO.
 */
@Getter
@Setter
public class EntryDTO implements Serializable {
    private String id;
    private String name;
    private String nodeType;
    /**
     * Because both flags are Boolean wrappers, Lombok names their getters getIsFile and
     * getIsFolder, and either flag may be null.
     */
    private Boolean isFile;
    private Boolean isFolder;
    private String parentId;
    private Date createdAt;
    private Date modifiedAt;
}
