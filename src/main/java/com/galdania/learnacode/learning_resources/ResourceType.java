/*
 * Integer codes for the resource_type column; ResourceLoader stores 0 when a document has no
 * numeric type.
 */
package com.galdania.learnacode.learning_resources;

public class ResourceType {

    public static final int YOUTUBE = 1,
                            GEEKSFORGEEKS = 2,
                            JAVATPOINT = 3,
                            EDUREKA = 4,
                            UDEMY = 5,
                            CAREERGURU = 6,
                            INDIABIX = 7;

}
