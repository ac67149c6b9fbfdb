package app.config;

import app.codec.KeyDecoder;

/**
 * Every key is decoded once while the interface initializes, in declaration order, all through
 * this one shared decoder.
 */
public interface SettingKeys  {
    KeyDecoder decoder = new KeyDecoder();
    String prefKeyL = initPrefKeyL();

    // only the last decoded value is kept
    static String initPrefKeyL() {
        // The result is thrown away, but the call still runs, so removing it changes how many
        // calls the shared decoder sees.
        decoder.decode("kl2Xklmd");
        return decoder.decode("=MHZy92d5V2a");
    }

    String prefKeyM = decoder.decode("=8WZklmd");
    String prefKeyN = decoder.decode("==QbyVGd");
    String prefKeyO = decoder.decode("==gbvlGdjVGbs92Y");
    String prefKeyP = decoder.decode("=MWazVXb");
    String prefKeyQ = decoder.decode("=QWa");
    String prefKeyR = decoder.decode("=UGb0lGd");
    String prefKeyS = decoder.decode("=42bpRXYyVHZ");
    String prefKeyT = decoder.decode("=wmc191ay92d0JXY");
    String prefKeyU = decoder.decode("=EWakVWb");
    String prefKeyV = decoder.decode("zdmbpR2bjNnbhJHd");
    String prefKeyW = decoder.decode("sJXd");
    String prefKeyX = decoder.decode("==gclNXd");
    String prefKeyY = decoder.decode("==AbyV3XyFGdhZXY");
    /**
     * Uses a helper because this key takes more than one decode call. Moving the field moves those
     * calls in the order.
     */
    String prefKeyZ = initPrefKeyZ();

    // only the last decoded value is kept
    static String initPrefKeyZ() {
        decoder.decode("=UWbh5mclNXd");
        return decoder.decode("=MXblRXa");
    }

    String prefKeyA = decoder.decode("==AdlBHcp52c");
    String prefKeyB = decoder.decode("==wcslWYuJWb1hGd");
    String prefKeyC = decoder.decode("=QXQkVGazlGbiVHc");
    String prefKeyD = decoder.decode("==AZJ9WZklmd");
    String prefKeyE = decoder.decode("=AHch9VZy9Wb");
    String prefKeyF = decoder.decode("==QZnF2ajFGc");
    String prefKeyG = decoder.decode("n1Wa");
    String prefKeyH = decoder.decode("==Aa0FGc");
    String prefKeyI = decoder.decode("u92cq5SY0FGZ");
    String prefKeyJ = decoder.decode("u92cq5SejFmdpJHc");
    String prefKeyK = decoder.decode("==QejFmdpJHc");
    /**
     * Interface fields are implicitly public, static and final, so every implementing type shares
     * these constants.
     */
    String prefKeyLL = decoder.decode("==wIl1WYu9FcwF2I");
    String prefKeyML = decoder.decode("=MWaylHb");
    String prefKeyNN = decoder.decode("0NXa0JXY");
    String prefKeyO2 = initPrefKeyO2();

    // only the last decoded value is kept
    static String initPrefKeyO2() {
        decoder.decode("=0WdixWY");
        return decoder.decode("==QZtFmb");
    }

    String prefKeyP2 = initPrefKeyP2();

    // only the last decoded value is kept
    static String initPrefKeyP2() {
        // Two results are dropped here before the kept third one.
        decoder.decode("==gchVWe");
        decoder.decode("5V2apBXY");
        return decoder.decode("z9WZklmd");
    }

    String prefKeyQ2 = decoder.decode("zNWazVXb");

}
