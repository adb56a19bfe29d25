package com.galdania.learnacode.learning_resources;

/**
 * One topic tile: the id of its Firestore document, the name shown, the path of its resources
 * subcollection, and an image URL.
 */
public class ResourceSelection {

    // id of the resource
    private String id;

    // name of the resource
    private String resourceTopicName;

    // location of the resource on firestore database
    private String location;

    /**
     * A Firebase Storage URL, later passed to getReferenceFromUrl.
     */
    private String imageUrl;

    /**
     * Constructs a new {@code ResourceSelection}
     *
     * @param id the id of the resource
     * @param resourceTopicName the name of the resource
     * @param location the location of the resource on firestore
     * @param imageUrl the url of the image on firebase storage
     */
    public ResourceSelection(String id, String resourceTopicName, String location, String imageUrl) {
        this.id = id;
        this.resourceTopicName = resourceTopicName;
        this.location = location;
        this.imageUrl = imageUrl;
    }

    /**
     * @return the id of the resource
     */
    public String getId() {
        return id;
    }

    /**
     * @return the name of the resource
     */
    public String getResourceTopicName() {
        return resourceTopicName;
    }

    /**
     * @return location of the resource on firestore
     */
    public String getLocation() {
        return location;
    }

    /**
     * @return the image url of the resource
     */
    public String getImageUrl() {
        return imageUrl;
    }
}
