/*
 * Wraps one fullimage string in a Serializable holder so the whole object can be passed as a unit.
 */
package com.evtenix.ousi.bean;

import java.io.Serializable;

public class ImageInfo implements Serializable {
    /**
     * Pinned at 1, so serialized instances stay readable after compatible changes to the class.
     */
    private static final long serialVersionUID = 1L;

    private String fullimage;

    public String getFullimage() {
        return fullimage;
    }

    public void setFullimage(String fullimage) {
        this.fullimage = fullimage;
    }
}
