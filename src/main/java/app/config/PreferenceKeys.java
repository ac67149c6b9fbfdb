/*
 * Fields of an interface are implicitly public static final, so these are compile-time constants.
 */
package app.config;

/**
 * Names of the values kept in the default shared preferences.
 */
public interface PreferenceKeys {
    String keyData = "keyData";
    String songData = "songData";
    String songInfoName = "songInfoName";
    String songInfoMsg = "songInfoMsg";
    /**
     * Main stores the name of the shown tab here, such as "fave".
     */
    String tabKey = "tab";
    /**
     * MusicService writes the player's audio session id under this key.
     */
    String sessionKey = "audioSession";
    String presetKey = "preset";
    String enabledKey = "eqEnabled";
    String bandLevelPrefix = "level";
    String bassBoostKey = "bassBoost";
    String virtualizerKey = "virtualizer";
}
