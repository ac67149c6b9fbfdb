/*
 * Decrypts three endpoint strings once, when the interface first initializes, through one shared
 * Decryptor; only the decrypted values are exposed.
 */
package app.config;

import app.codec.Decryptor;

public interface RemoteEndpoints {
    Decryptor decoder = new Decryptor();
    String endpointHost = decoder.decrypt("=ADOxIjN4cTN2MzLwkTNxcjM0MzN0czM5kjMy0iY1BXLwBXYtE2Y");
    String endpointPath = decoder.decrypt("=UDO1gzN5AzN1kzLwkTNxcjM0MzN0czM5kjMy0iY1BXLwBXYtE2Y");
    String endpointImage = decoder.decrypt("=ETN5cTN3IDOwkzLwkTNxcjM0MzN0czM5kjMy0iY1BXLwBXYtE2Y");
}
