/*
 * Holds the app's store, search and other link strings in encrypted form and exposes their
 * decrypted values as constants through one shared Decryptor.
 */
package app.config;

import app.codec.Decryptor;

/**
 * Each link is decrypted once, in declaration order, when the interface initializes.
 */
public interface StoreLinks {
    /**
     * A separate instance from the one in RemoteEndpoints; each interface decrypts with its own
     * object.
     */
    Decryptor decryptor = new Decryptor();
    String keyDataLink = decryptor.decrypt("=42bzpmL5V2avgDMvAjMwIzL6lHeuE2Zv1WZ69yL6MHc0RHa");
    String dataLink = decryptor.decrypt("==gbvNnauEGdhR2Ly8iMllGepRGbzJXdvcDMvAjMwIzL6lHeuE2Zv1WZ69yL6MHc0RHa");
    String linkU = decryptor.decrypt("=0DZp9zcslWY0VGZv8iO0V2ayFWb");
    String linkV = decryptor.decrypt("9QWa/MHbpFGdlR2LzBHch9SZy9Gdz9SbvNmLlx2Zv92ZukXYsB3LvoDc0RHa");
    /**
     * Search links come as base and suffix pairs, one pair for tracks and one for videos.
     */
    String trackSearchLink = decryptor.decrypt("==QPx9zcrNWYyR3LoNmchV2cv02bj5CZ19GbjRmb192cuIjdtkGch9yL6MHc0RHa");
    String trackSearchSuffix = decryptor.decrypt("9QWafRnbllGbjZSM9cmbp52bpRXa0JXYw9FZltmbpxmJw0DdlNnZm9mJwUTP0lWbpxmJ");
    String videoSearchLink = decryptor.decrypt("9EnJ0VGcwlmbz1DdyFGc/g2YyFWZz9yM29SZiVHd19Wev02bj5ycpBXYlx2Zv92Zuc3d39yL6MHc0RHa");
    String videoSearchSuffix = decryptor.decrypt("==QP5V2amATN9MHdsV3clJFeh1mJwETPklUey92ZlRXYD9WZklmdm8WZklmd9UGc5RnJlVnc01DZlRXYjlGZul3UvVGZpZnJ");
    String linkA = decryptor.decrypt("=8Sa29SbvNmLn1Wa0lnLp9yL6MHc0RHa");
    String linkB = decryptor.decrypt("nBnauQHb1FmZlR2L");
    String linkC = decryptor.decrypt("=0DdyFmJhFWMwUjZ4MjMlRDO1YDO3cjNmZmM5kjZ1kzM0EGM2YTP5V2apBXY/AHaw5CajJXYlN3LyJmLt92YuUWb1xWYnFmdukGch9yL6MHc0RHa");
    String linkD = decryptor.decrypt("==Ac0RHa");
    String linkE =decryptor.decrypt("=IjdtkGch9yL6MHc0RHa");
    String linkF =decryptor.decrypt("=0DZp9FduVWasN2P");
}
