/*
 * Produces SM2 credentials from an EncryptConfig: a signed token over the client cert and the
 * current millis, and the client SM4 secret encrypted with the server public key. The two static
 * methods share no state.
 */
package atlas.cloud.encrypt.util;

import atlas.cloud.encrypt.dto.EncryptConfig;

import cn.hutool.core.codec.Base64;
import cn.hutool.core.util.HexUtil;
import cn.hutool.crypto.asymmetric.KeyType;
import cn.hutool.crypto.asymmetric.SM2;

import java.nio.charset.StandardCharsets;

public class Sm2Util {
    public static String buildAuthToken(EncryptConfig encryptConfig) {
        String clientCert        = encryptConfig.getClient_cert();
        String clientPrivateKey  = encryptConfig.getClient_sm2_secret();
        // The timestamp goes into both the signed bytes and the token, so a verifier can rebuild
        // the same input.
        long timestamp = System.currentTimeMillis();
        // 1. 构造待签名数据：ID + 时间戳（UTF-8）
        byte[] data = (clientCert + timestamp).getBytes(StandardCharsets.UTF_8);
        // 2. 初始化 SM2 并签名（返回 Base64）
        SM2 sm2 = new SM2(clientPrivateKey, null); // 仅需私钥
        sm2.usePlainEncoding(); // 签名使用明文 r||s 编码（非 DER）
        String signature = Base64.encode(sm2.sign(data));
        // 3. 拼接最终 Token
        return clientCert + "." + timestamp + "." + signature;
    }

    public static String encryptClientSecret(EncryptConfig encryptConfig) {
        String serverPublicKey  = encryptConfig.getServer_sm2_key();
        String clientSecret = encryptConfig.getClient_sm4_secret();

        // The SM4 secret must be a hex string, and its decoded raw bytes, not the text, are
        // encrypted.
        byte[] plainBytes = HexUtil.decodeHex(clientSecret);
        SM2 sm2 = new SM2(null, serverPublicKey); // 仅需公钥
        byte[] encryptedBytes = sm2.encrypt(plainBytes, KeyType.PublicKey); // 使用公钥加密
        return Base64.encode(encryptedBytes); // 转Base64传输
    }

}
