/*
 * A single-method interface, so callers can pass a lambda for each step.
 */
package app.config;

/**
 * Runs when a load step has finished, so the next step can start.
 */
public interface Callback {
    void onComplete();
}
