/*
 * Holds two string-to-string maps; Lombok @Data generates accessors, equality and toString.
 */
package com.garmerex.rca.model;

import java.util.HashMap;

import lombok.Data;

@Data
public class AppIdentifier {

    protected HashMap<String, String> android;
    protected HashMap<String, String> name;

}
