/*
 * Immutable width and height pair used to compare banner sizes by value and by area. Equality and
 * hashing use only width and height, so two instances built from the same numbers act as the same
 * map key. The area is computed once, so 300 by 250 gives 75000, and fitsWithin checks both sides
 * inclusively.
 */
package com.yandex.mobile.ads.mediation.chartboost;

import androidx.annotation.Nullable;

public final class BannerDimensions {

    public BannerDimensions(int width, int height) {
        this.width = width;
        this.height = height;
        this.area = width * height;
    }
    private final int width;

    public final int getWidth() {
        return width;
    }

    private final int height;

    public final int getHeight() {
        return height;
    }

    private final int area;

    public final int getArea() {
        return area;
    }

    @Override
    public final boolean equals(@Nullable Object o) {
        if (!(o instanceof BannerDimensions)) {
            return false;
        }
        return this.width == ((BannerDimensions) o).width
                && this.height == ((BannerDimensions) o).height;
    }

    @Override
    public final int hashCode() {
        return this.width * 31 + this.height;
    }

    @Override
    public final String toString() {
        return "BannerSize(width = " + this.width + ", height = " + this.height + ")";
    }

    public final boolean fitsWithin(int widthPx, int heightPx) {
        return this.width <= widthPx && this.height <= heightPx;
    }
}
