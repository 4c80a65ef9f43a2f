/*
 * Plain holder for an ad: a type code, an image and a url.
 */
package com.rallalio.uyghurtwo.bean;

public class AdEntity {
    public int type;
    public String image;
    public String url;
}
