/*
 * Serializes any object to a JSON string with Jackson, writing enums by their toString() value,
 * and builds a new ObjectMapper on every call.
 */
package com.selrotia.technology.widget;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;

/**
 * * @description  Json转成string类
 */
public class JsonToString {
    public String jToS(Object entity){

        String gsonStr = null;
        ObjectMapper mapper = new ObjectMapper();
        mapper.configure(SerializationFeature.WRITE_ENUMS_USING_TO_STRING, true);
        try {
            gsonStr = mapper.writeValueAsString(entity);
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        }
        // Stays null when serialization throws, so callers must handle a null result.
        return gsonStr;
    }
}
