/*
 * Decodes a table of setting key strings through one shared KeyDecoder as the interface
 * initializes, one decode per field in declaration order. A few keys come from static helpers that
 * decode several strings in turn and return only the last result.
 */
package app.config;

import app.codec.KeyDecoder;

public interface SettingKeys  {
    /**
     * Shared by every key below and by the helpers; it must be assigned before them, which its
     * place first in the interface ensures, since interface fields initialize in source order.
     */
    KeyDecoder decoder = new KeyDecoder();
    String songInfoListKey = initSongInfoListKey();

    // only the last decoded value is kept
    static String initSongInfoListKey() {
        decoder.decode("kl2Xklmd");
        return decoder.decode("=MHZy92d5V2a");
    }

    String songInfoNameKey = decoder.decode("=8WZklmd");
    String songInfoMessageKey = decoder.decode("==QbyVGd");
    String trackListKey = decoder.decode("==gbvlGdjVGbs92Y");
    String songListKey = decoder.decode("=MWazVXb");
    String idKey = decoder.decode("=QWa");
    String titleKey = decoder.decode("=UGb0lGd");
    String lengthKey = decoder.decode("=42bpRXYyVHZ");
    String prefKeyT = decoder.decode("=wmc191ay92d0JXY");
    String artistInfoKey = decoder.decode("=EWakVWb");
    String artistListKey = decoder.decode("zdmbpR2bjNnbhJHd");
    String artistNameKey = decoder.decode("sJXd");
    String trackInfoKey = decoder.decode("==gclNXd");
    String fallbackTitleKey = decoder.decode("==AbyV3XyFGdhZXY");
    /**
     * An interface static helper can be called again later through SettingKeys, which repeats all
     * of its decodes on the shared decoder.
     */
    String itemListKey = initItemListKey();

    // only the last decoded value is kept
    static String initItemListKey() {
        decoder.decode("=UWbh5mclNXd");
        return decoder.decode("=MXblRXa");
    }

    String snippetKey = decoder.decode("==AdlBHcp52c");
    String requiredFieldKey = decoder.decode("==wcslWYuJWb1hGd");
    String descriptionKey = decoder.decode("=QXQkVGazlGbiVHc");
    String videoIdKey = decoder.decode("==AZJ9WZklmd");
    String prefKeyE = decoder.decode("=AHch9VZy9Wb");
    String prefKeyF = decoder.decode("==QZnF2ajFGc");
    String prefKeyG = decoder.decode("n1Wa");
    String pathKey = decoder.decode("==Aa0FGc");
    String songAssetName = decoder.decode("u92cq5SY0FGZ");
    String defaultKeyAssetName = decoder.decode("u92cq5SejFmdpJHc");
    String defaultKeyTextKey = decoder.decode("==QejFmdpJHc");
    String appNamePlaceholder = decoder.decode("==wIl1WYu9FcwF2I");
    String detailsKey = decoder.decode("=MWaylHb");
    String uriKey = decoder.decode("0NXa0JXY");
    /**
     * Declared between ordinary keys, so its helper runs right after uriKey is decoded and before
     * the helper for headlineListKey.
     */
    String prefKeyO2 = initPrefKeyO2();

    // only the last decoded value is kept
    static String initPrefKeyO2() {
        decoder.decode("=0WdixWY");
        return decoder.decode("==QZtFmb");
    }

    String headlineListKey = initHeadlineListKey();

    // only the last decoded value is kept
    static String initHeadlineListKey() {
        decoder.decode("==gchVWe");
        decoder.decode("5V2apBXY");
        return decoder.decode("z9WZklmd");
    }

    String captionListKey = decoder.decode("zNWazVXb");

}
