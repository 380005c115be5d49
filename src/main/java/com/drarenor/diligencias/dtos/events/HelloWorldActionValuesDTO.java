/*
 * Deprecated event payload holding one String, helloName, with a Lombok getter and setter.
 */
package com.drarenor.diligencias.dtos.events;

import com.drarenor.services.events.model.ActionValuesDTO;
import lombok.Getter;
import lombok.Setter;

@Deprecated
@Getter
@Setter
public class HelloWorldActionValuesDTO  extends ActionValuesDTO {
    private String helloName;
}
