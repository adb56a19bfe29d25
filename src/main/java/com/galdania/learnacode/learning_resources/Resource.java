/*
 * Holds one resource row, set once by the constructor and read through getters: an id, a title, a
 * URL that is opened, shared or copied, and an integer type that ResourceAdapter compares with
 * ResourceType constants to choose an icon.
 */
package com.galdania.learnacode.learning_resources;

public class Resource {
    private String resourceId;
    private String resourceTitle;
    private String resourceUrl;
    private int resourceType;
    public Resource(String resourceId,String resourceTitle,String resourceUrl,int resourceType) {
        this.resourceId=resourceId;
        this.resourceTitle=resourceTitle;
        this.resourceUrl=resourceUrl;
        this.resourceType=resourceType;
    }
    public String getResourceId() {
        return resourceId;
    }
    public String getResourceTitle() {
        return resourceTitle;
    }
    public String getResourceUrl() {
        return resourceUrl;
    }
    public int getResourceType() {
        return resourceType;
    }
}
