package com.drarenor.diligencias.procesos.services.utils;

import java.io.StringReader;

import javax.json.Json;
import javax.json.JsonArray;
import javax.json.JsonObject;
import javax.json.JsonReader;
import javax.json.JsonValue;

/**
 * CommonUtil.java
 * <p>
 * Description: Funciones útiles para implementación de servicios
 */
public interface CommonUtil {

    /**
     * Método para determinar si un String es vácio o nulo a partir de su longitud, se considera una cadena vacía con varios espacios para
     * realizar una función como si fuera cadena vacía.
     *
     * @param string cadena a revisar
     * @return true si la cadena es vacía o nula, false si no lo es
     */
    static boolean isEmpty(String string) {
        // trim() makes a string of only spaces count as empty, for example "   " gives true.
        return (string == null || string.trim().length() == 0);
    }

    /**
     * Método para obtener un JsonStructure a partir de un String
     *
     * @param json Cadena con el Json
     * @return JsonStructure disponible para operar, JsonObject o JsonArray dependiendo del Json
     *
     */
    static Object getJson(String json) {
        // Empty, blank or any casing of "null" (such as "NULL") returns JsonValue.NULL instead of
        // being parsed.
        if (isEmpty(json) || json.toLowerCase().equals("null")) {
            return JsonValue.NULL;
        }
        JsonReader jsonReader = Json.createReader(new StringReader(json));
        // The type is chosen from the first character only, so leading whitespace before "[" sends
        // an array to readObject, which fails.
        if (json.startsWith("[")) {
            JsonArray obj = jsonReader.readArray();
            // The reader is closed only on success; if parsing throws, close is skipped.
            jsonReader.close();
            return obj;
        } else {
            JsonObject obj = jsonReader.readObject();
            jsonReader.close();
            return obj;
        }
    }

}
