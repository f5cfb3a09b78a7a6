/*
 * Final with only a private constructor: nothing can extend it or create one, yet the class loads
 * by its name.
 */
package android.app.wallpaper;

/**
 * Test-only stand-in: Robolectric 4.18's WallpaperManager shadow names this SDK 36 class, which the
 * SDK 35 android-all that the tests run on lacks, so WallpaperManager (the widget configure screens'
 * preview background) could not load without it. It has no members: nothing here calls it.
 */
public final class WallpaperDescription {
    private WallpaperDescription() {
    }
}
