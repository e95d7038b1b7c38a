/*
 * Creates and checks SHA256withRSA signatures. Public keys travel as URL-safe Base64 of their
 * X.509 encoding and are either read from a key store by alias or parsed from such a string. sign
 * and signToBase64 report failure through a caller-supplied buffer, while verify throws.
 */
package atlas.cloud.encrypt.util;

import java.security.KeyFactory;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.cert.Certificate;
import java.security.spec.X509EncodedKeySpec;

import org.springframework.util.Base64Utils;

public class RsaSignatureUtil {

    public static String getPublicKeyBase64(String alias, String keyStoreType) {
        PublicKey publicKey = loadPublicKeyFromKeyStore(alias, keyStoreType);
        byte[] keyBytes = publicKey.getEncoded();
        return Base64Utils.encodeToUrlSafeString(keyBytes);
    }

    /**
     * load(null) initialises the store without a stream or password. A missing alias gives a null
     * certificate, and the resulting exception is wrapped in IllegalStateException naming the
     * alias.
     */
    public static PublicKey loadPublicKeyFromKeyStore(String alias, String keyStoreType) {
        try {
            KeyStore keyStore = KeyStore.getInstance(keyStoreType);
            keyStore.load(null);
            Certificate certificate = keyStore.getCertificate(alias);
            return certificate.getPublicKey();
        }catch (Exception e){
            throw new IllegalStateException("读取证书" + alias + "的公钥失败", e);
        }
    }

    public static PublicKey parsePublicKey(String base64Key) throws Exception {
        byte[] keyBytes = Base64Utils.decodeFromUrlSafeString(base64Key);
        X509EncodedKeySpec keySpec = new X509EncodedKeySpec(keyBytes);
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        return keyFactory.generatePublic(keySpec);
    }

    public static byte[] sign(PrivateKey privateKey, byte[] data, StringBuffer error) {
        // The buffer is cleared first, so afterwards it holds only this call's error message, or
        // nothing on success.
        error.setLength(0);
        try {
            Signature rsaSignature = Signature.getInstance("SHA256withRSA");
            rsaSignature.initSign(privateKey);
            rsaSignature.update(data);
            return rsaSignature.sign();
        }catch (Exception e){
            error.append(e.getMessage());
            return null;
        }
    }

    public static String signToBase64(PrivateKey privateKey, byte[] data, StringBuffer error) {
        byte[] sign = sign(privateKey, data, error);
        // Failure comes back as an empty string, while the reason stays in error.
        if (sign == null || sign.length == 0) return "";
        return Base64Utils.encodeToUrlSafeString(sign);
    }

    /**
     * Malformed Base64 or key data throws instead of returning false; a well-formed signature that
     * does not match data returns false.
     */
    public static boolean verify(String publicKey, String signature, byte[] data) throws Exception{
        Signature rsaSignature = Signature.getInstance("SHA256withRSA");
        PublicKey rsaPublicKey = parsePublicKey(publicKey);
        rsaSignature.initVerify(rsaPublicKey);
        byte[] signatureBytes = Base64Utils.decodeFromUrlSafeString(signature);
        rsaSignature.update(data);
        return rsaSignature.verify(signatureBytes);
    }
}
