/*
 * Defines the app's user-facing texts, labels and formats by passing literal strings through one
 * shared StringTransform as the interface initializes. The disclaimer fills its app name
 * placeholder from AppInfo before it is transformed, and two helpers run several transforms but
 * keep only the last result or none, the second always yielding true.
 */
package app.config;

import app.codec.StringTransform;

public interface UiStrings {
    /**
     * Not called decoder, so that AppInfo, which extends both this and SettingKeys, does not get two
     * fields of that name.
     */
    StringTransform transformer = new StringTransform();
    /**
     * Each text is stored exactly as transform returns it, one call per field in source order.
     */
    String noLyricFoundText = transformer.transform("No Lyric Found");
    String soundcloudTitle = transformer.transform("Soundcloud Music");
    String noLyricsMessage = transformer.transform("-- No Lyrics Found --\nTry more apps from us...!");
    String plainTextMime = transformer.transform("text/plain");
    String shareAppTitle = transformer.transform("Share This App");
    String okLabel = transformer.transform("Ok");
    String privacyPolicyLabel = transformer.transform("Privacy Policy");
    String disclaimerLabel = transformer.transform("Disclaimer");
    String rateAppTitle = transformer.transform("Rate This App!");
    String laterLabel = transformer.transform("Later");
    String rateLabel = transformer.transform("Rate");
    String rateAppMessage =transformer.transform("If you enjoy playing this app, would you mind taking a moment to rate it? It won't take more than a minute. Thanks for your support!");
    /**
     * A format string with one %s slot, for String.format-style use.
     */
    String publishedDateFormat = transformer.transform("Published date : %s");
    /**
     * The replace runs on the raw literal, so the transform sees the finished text, with every
     * occurrence of the placeholder replaced. Reading AppInfo.appName here starts AppInfo's
     * initialization, so App.getContext() must already return a context when this field
     * initializes.
     */
    String disclaimerHtml = transformer.transform("<html><b>#app_name#</b> is an unofficial music app free for Download.<br/><br/>This apps and its content are not officially endorsed or produced by <b>#app_name#</b>, <b>#app_name#</b> not associated with or affiliated with the music artist(s)or any associated entities of the artist(s), such as management or record label.<br/><br/>All trademarks and copyrights are property of their respective owners. #app_name# has ads that comply with Google Play Policy and Please support the artists and their companies.</html>".replace("#app_name#", AppInfo.appName));
    String equalizerLabel = transformer.transform("Equalizer");
    String bandLabel= transformer.transform("Band");
    String profile1Label = transformer.transform("Profile 1");
    String profile2Label = transformer.transform("Profile 2");
    String profile3Label = transformer.transform("Profile 3");
    String profile4Label = transformer.transform("Profile 4");
    String profile5Label = transformer.transform("Profile 5");
    /**
     * Placed after the profile labels, so the helper's five transforms run between the Profile 5
     * label and TAG in the shared transformer's call sequence.
     */
    String timeFormat = initTimeFormat();

    // only the last transformed value is kept
    static String initTimeFormat() {
        transformer.transform("raw_path");
        transformer.transform("repeat");
        transformer.transform("musicID");
        transformer.transform("%s - %s");
        return transformer.transform("mm:ss");
    }

    String tabExtra = transformer.transform("TAG");
    String searchHint = transformer.transform("Type to search music");
    String checkInternetMessage = transformer.transform("Check Internet Connection");
    boolean autoSleepEnabled = initAutoSleepEnabled();

    // the transformed values are not kept; the result is always true
    static boolean initAutoSleepEnabled() {
        transformer.transform("Put Music Player on Automatic Sleep?");
        transformer.transform("Current Sleep Timer");
        transformer.transform("channel_music_playback");
        transformer.transform("Media Playback");
        transformer.transform("Media playback controls");
        return true;
    }
}
