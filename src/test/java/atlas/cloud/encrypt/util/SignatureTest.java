/*
 * Checks RsaSignatureUtil's sign, parse and verify round trip using the key pairs held by
 * SurveyDb, along with its failure paths. It also checks Sm2Util's auth token and client-secret
 * encryption against hutool SM2 key pairs generated inside the test.
 */
package atlas.cloud.encrypt.util;

import atlas.cloud.encrypt.dto.EncryptConfig;

import cn.hutool.core.codec.Base64;
import cn.hutool.core.util.HexUtil;
import cn.hutool.crypto.asymmetric.KeyType;
import cn.hutool.crypto.asymmetric.SM2;

import java.nio.charset.StandardCharsets;
import java.security.KeyPair;

import org.junit.jupiter.api.Test;
import org.springframework.util.Base64Utils;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

class SignatureTest {

    @Test
    void rsaSignaturesVerifyOnlyWithTheirKeyAndData() throws Exception {
        KeyPair keys = SurveyDb.ORG;
        byte[] data = "parcel B1".getBytes(StandardCharsets.UTF_8);
        // The buffer starts non-empty to show that signToBase64 clears it on success and writes
        // the error into it on failure.
        StringBuffer error = new StringBuffer("old");
        String signature = RsaSignatureUtil.signToBase64(keys.getPrivate(), data, error);
        assertEquals("", error.toString());
        // The public key is given as URL-safe Base64 of its encoded form, and parsePublicKey turns
        // it back into an equal key.
        String publicKey = Base64Utils.encodeToUrlSafeString(keys.getPublic().getEncoded());
        assertEquals(keys.getPublic(), RsaSignatureUtil.parsePublicKey(publicKey));
        assertTrue(RsaSignatureUtil.verify(publicKey, signature, data));
        assertFalse(RsaSignatureUtil.verify(publicKey, signature, "parcel B2".getBytes(StandardCharsets.UTF_8)));
        String otherKey = Base64Utils.encodeToUrlSafeString(SurveyDb.OTHER_ORG.getPublic().getEncoded());
        assertFalse(RsaSignatureUtil.verify(otherKey, signature, data));
        // Text that decodes but is not a key makes parsing throw.
        assertThrows(Exception.class, () -> RsaSignatureUtil.parsePublicKey("bm90IGEga2V5"));

        // A null private key yields an empty string instead of an exception, with the error
        // reported only through the buffer.
        assertEquals("", RsaSignatureUtil.signToBase64(null, data, error));
        assertFalse(error.toString().isEmpty());
        // An unknown alias or key store type surfaces as IllegalStateException.
        assertThrows(IllegalStateException.class, () -> RsaSignatureUtil.getPublicKeyBase64("no-such-alias", "PKCS12"));
        assertThrows(IllegalStateException.class, () -> RsaSignatureUtil.loadPublicKeyFromKeyStore("atlas", "no-such-store"));
    }

    @Test
    void sm2TokenAndClientSecret() {
        SM2 client = new SM2();
        SM2 server = new SM2();
        EncryptConfig config = new EncryptConfig();
        config.setClient_cert("CERT-01");
        config.setClient_sm2_secret(client.getDHex());
        config.setServer_sm2_key(HexUtil.encodeHexStr(server.getQ(false)));
        config.setClient_sm4_secret("00112233445566778899aabbccddeeff");

        // The token has three dot-separated parts: the certificate, a millisecond timestamp, and a
        // Base64 SM2 signature over the certificate followed by the timestamp, made with the
        // client private key.
        String[] token = Sm2Util.buildAuthToken(config).split("\\.");
        assertEquals("CERT-01", token[0]);
        assertTrue(Math.abs(System.currentTimeMillis() - Long.parseLong(token[1])) < 60000);
        SM2 verifier = new SM2(null, HexUtil.encodeHexStr(client.getQ(false)));
        // Plain encoding means the verifier expects the raw signature form rather than DER,
        // matching what buildAuthToken produces.
        verifier.usePlainEncoding();
        assertTrue(verifier.verify(("CERT-01" + token[1]).getBytes(StandardCharsets.UTF_8), Base64.decode(token[2])));
        assertFalse(verifier.verify(("CERT-02" + token[1]).getBytes(StandardCharsets.UTF_8), Base64.decode(token[2])));

        // The hex SM4 secret is decoded to 16 bytes and encrypted with the server public key, so
        // the server private key recovers exactly those bytes.
        byte[] secret = Base64.decode(Sm2Util.encryptClientSecret(config));
        assertArrayEquals(HexUtil.decodeHex("00112233445566778899aabbccddeeff"),
                new SM2(server.getDHex(), null).decrypt(secret, KeyType.PrivateKey));
    }
}
