/*
 * Builds an image URL from a template. If the template contains {recipe}, every occurrence becomes
 * WIDTHxHEIGHT, taken from the second and third underscore-separated parts of imageId; for an id
 * "x_320_180" that is "320x180". Otherwise the separator, the imageId and ".jpg" are appended.
 */
package uk.co.quarator.iplayer.common.util;

public class ImageUrlBuilder {

    public static String buildImageUrl(String urlTemplate, String dimensionsSeparator, String imageId) {
        if (urlTemplate.contains("{recipe}")) {
            String[] imageDimensions = imageId.split("_");
            // imageId needs at least three parts, with integer second and third parts, or this
            // throws ArrayIndexOutOfBoundsException or NumberFormatException.
            Integer width = Integer.valueOf(imageDimensions[1]);
            Integer height = Integer.valueOf(imageDimensions[2]);
            return urlTemplate.replace("{recipe}", width.toString() + "x" + height.toString());
        }
        else {
            return urlTemplate + dimensionsSeparator + imageId + ".jpg";
        }
    }

}
