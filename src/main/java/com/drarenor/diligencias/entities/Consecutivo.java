/*
 * MongoDB document holding a counter keyed by periodo and tipo, with Lombok accessors.
 */
package com.drarenor.diligencias.entities;

import com.drarenor.documents.EntryDocument;

import java.util.List;

import javax.persistence.Id;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;
import org.springframework.data.mongodb.core.index.CompoundIndex;
import org.springframework.data.mongodb.core.mapping.Document;

@Data
@ToString
@EqualsAndHashCode(callSuper = false)
@Document
@CompoundIndex(def = "{'periodo':1, 'tipo':1}",  name = "periodo_1_tipo_1",unique = true)
public class Consecutivo extends EntryDocument {

    @Id
    private String id;
    private Long consecutivo;
    private String periodo;
    private String tipo;
    private List<Long> historicoConsecutivo;

}
