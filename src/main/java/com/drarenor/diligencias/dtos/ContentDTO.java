/*
 * Serializable wrapper holding a single EntryDTO, with Lombok getter and setter.
 */
package com.drarenor.diligencias.dtos;

import java.io.Serializable;
import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class ContentDTO implements Serializable {

    private EntryDTO entry;

}
