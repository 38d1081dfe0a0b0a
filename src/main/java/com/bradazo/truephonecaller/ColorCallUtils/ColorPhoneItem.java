package com.bradazo.truephonecaller.ColorCallUtils;

/**
 * One call background of a grid, known by the URL of its picture.
 */
public class ColorPhoneItem {
    private final String url;

    public ColorPhoneItem(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
