package com.weltarex.bus.im;

import java.io.Serializable;

/**
 * Chat entrance images on the home page, bound by JsonTools from the
 * "ky12308_im_home_banner_config" config value.
 */
public class IMHomeImageConfig implements Serializable {
    /** Image of the home page chat entrance. Empty hides the entrance. */
    public String image1;
    /** Image of the second chat entrance, in the menu. */
    public String image2;
}
