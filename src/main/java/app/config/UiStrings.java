package app.config;

import app.codec.StringTransform;

/**
 * Each field is computed once, in declaration order, when the interface initializes, so an
 * initializer may only use fields declared above it.
 */
public interface UiStrings {
    /**
     * Called decoder2 so that AppInfo, which extends both this and SettingKeys, does not get two
     * fields both named decoder.
     */
    StringTransform decoder2 = new StringTransform();
    String noLyricFoundText = decoder2.transform("No Lyric Found");
    String soundcloudTitle = decoder2.transform("Soundcloud Music");
    /**
     * The newline splits the message into two lines.
     */
    String noLyricsMessage = decoder2.transform("-- No Lyrics Found --\nTry more apps from us...!");
    String plainTextMime = decoder2.transform("text/plain");
    String shareAppTitle = decoder2.transform("Share This App");
    String okLabel = decoder2.transform("Ok");
    String privacyPolicyLabel = decoder2.transform("Privacy Policy");
    String disclaimerLabel = decoder2.transform("Disclaimer");
    String rateAppTitle = decoder2.transform("Rate This App!");
    String laterLabel = decoder2.transform("Later");
    String rateLabel = decoder2.transform("Rate");
    String rateAppMessage =decoder2.transform("If you enjoy playing this app, would you mind taking a moment to rate it? It won't take more than a minute. Thanks for your support!");
    String publishedDateFormat = decoder2.transform("Published date : %s");
    /**
     * The placeholder is replaced before the transform runs, so every "#app_name#" becomes
     * AppInfo.appName. Reading appName initializes AppInfo if that has not happened yet.
     */
    String disclaimerHtml = decoder2.transform("<html><b>#app_name#</b> is an unofficial music app free for Download.<br/><br/>This apps and its content are not officially endorsed or produced by <b>#app_name#</b>, <b>#app_name#</b> not associated with or affiliated with the music artist(s)or any associated entities of the artist(s), such as management or record label.<br/><br/>All trademarks and copyrights are property of their respective owners. #app_name# has ads that comply with Google Play Policy and Please support the artists and their companies.</html>".replace("#app_name#", AppInfo.appName));
    String equalizerLabel = decoder2.transform("Equalizer");
    String bandLabel= decoder2.transform("Band");
    String profile1Label = decoder2.transform("Profile 1");
    String profile2Label = decoder2.transform("Profile 2");
    String profile3Label = decoder2.transform("Profile 3");
    String profile4Label = decoder2.transform("Profile 4");
    String profile5Label = decoder2.transform("Profile 5");
    String timeFormat = initTimeFormat();

    // only the last transformed value is kept
    static String initTimeFormat() {
        // These four results are dropped, but the calls still run in this order before the kept
        // one.
        decoder2.transform("raw_path");
        decoder2.transform("repeat");
        decoder2.transform("musicID");
        decoder2.transform("%s - %s");
        return decoder2.transform("mm:ss");
    }

    String logTag = decoder2.transform("TAG");
    String searchHint = decoder2.transform("Type to search music");
    String checkInternetMessage = decoder2.transform("Check Internet Connection");
    boolean autoSleepEnabled = initAutoSleepEnabled();

    // the transformed values are not kept; the result is always true
    static boolean initAutoSleepEnabled() {
        decoder2.transform("Put Music Player on Automatic Sleep?");
        decoder2.transform("Current Sleep Timer");
        decoder2.transform("channel_music_playback");
        decoder2.transform("Media Playback");
        decoder2.transform("Media playback controls");
        return true;
    }
}
