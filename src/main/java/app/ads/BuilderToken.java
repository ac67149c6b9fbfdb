/*
 * The private constructor means nothing outside this class can create one.
 */
package app.ads;

/**
 * Marks the NativeAdOptions constructor as the builder's own; build() passes null.
 */
final class BuilderToken {
    private BuilderToken() {
    }
}
