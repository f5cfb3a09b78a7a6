/*
 * Holds a width and height with their precomputed area, as a map key and a comparison value;
 * equality and hash use only width and height.
 */
package com.yandex.mobile.ads.mediation.banner.size;

public final class BigoAdsBannerSize {
    private final int area;
    private final int height;
    private final int width;

    public BigoAdsBannerSize(int width, int height) {
        this.width = width;
        this.height = height;
        // Cached for the area comparison in the largest-fit search, and left out of equality
        // because width and height determine it.
        this.area = width * height;
    }

    @Override
    public boolean equals(Object obj) {
        return (obj instanceof BigoAdsBannerSize) && this.width == ((BigoAdsBannerSize) obj).width && this.height == ((BigoAdsBannerSize) obj).height;
    }

    public final int getArea() {
        return this.area;
    }

    public final int getHeight() {
        return this.height;
    }

    public final int getWidth() {
        return this.width;
    }

    @Override
    public int hashCode() {
        return (this.width * 31) + this.height;
    }

    public final boolean isFitIn(int maxWidth, int maxHeight) {
        // Equal values count as fitting, so a 300x250 size fits within bounds of 300x250.
        return this.width <= maxWidth && this.height <= maxHeight;
    }

    @Override
    public String toString() {
        return "BannerSize(width = " + this.width + ", height = " + this.height + ")";
    }
}
