/*
 * Holder with public, unchecked fields for one card: image path, user name, like count and image
 * count.
 */
package com.valvotra.chuge.model.people;

public class CardDataItem {
    public String imagePath;
    public String userName;
    public int likeNum;
    public int imageNum;
}
