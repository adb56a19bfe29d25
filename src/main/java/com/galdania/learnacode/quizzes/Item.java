/*
 * Plain value for one grid entry: a language or topic with its id, image URL, display name and
 * type code.
 */
package com.galdania.learnacode.quizzes;

public class Item {

    /**
     * location holds the Firestore path of the next level under this item.
     */
    private String id, imageUrl, itemName, location;
    private int type;

    public Item(String id, String imageUrl, String itemName, String location, int type) {
        this.id = id;
        this.imageUrl = imageUrl;
        this.itemName = itemName;
        this.location = location;
        this.type = type;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getItemName() {
        return itemName;
    }

    public String getLocation() {
        return location;
    }

    public String getId() {
        return id;
    }

    public int getType() {
        return type;
    }
}
