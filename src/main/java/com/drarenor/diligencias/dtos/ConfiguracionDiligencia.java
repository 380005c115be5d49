/*
 * Holds one list of OptionString entries with Lombok accessors; it extends nothing and is not
 * Serializable.
 */
package com.drarenor.diligencias.dtos;

import com.drarenor.models.OptionString;

import java.util.List;
import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class ConfiguracionDiligencia {
  private List<OptionString> organizacionBandeja;
}
