/*
 * Holds a label and a url with plain getters and setters, and both start as null. Being
 * Serializable lets a Linked go into an Intent extra or a Bundle.
 */
package com.by.yuquan.app.component.model;

import java.io.Serializable;

/** A link in the app's config: a label and a url, either a native route such as "/invite" or an H5 path. */
public class Linked implements Serializable {
    private String label;
    private String url;

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
