/* Stand-in for the ads SDK, which no registry here serves: it lets the ad helpers run and serves no ads. */
package app.ads;

/** The callback handed to AdLoader.load. */
public abstract class AdListener {
}
