/*
 * Signs the same data through ExternalCertificateProvider's Stub.Proxy, with and without extras,
 * and checks each signature against the public key of the KeyPairCertificateProvider it wraps,
 * using a SHA256withRSA verifier.
 */
package com.belnono.ovpn3.api;

import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import java.nio.charset.StandardCharsets;
import java.security.Signature;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SigningTest {
    @Test
    public void proxySignaturesVerifyWithTheProvidersKey() throws Exception {
        KeyPairCertificateProvider provider = new KeyPairCertificateProvider();
        ExternalCertificateProvider proxy = new ExternalCertificateProvider.Stub.Proxy(provider);
        byte[] data = "handshake".getBytes(StandardCharsets.UTF_8);
        Bundle extras = new Bundle();
        extras.putString("padding", "PKCS1");

        // Both calls must give a signature that verifies; the padding extra goes only to
        // signWithExtras.
        for (byte[] signed : new byte[][]{proxy.signData("SHA256withRSA", data),
                proxy.signWithExtras("SHA256withRSA", data, extras)}) {
            Signature verifier = Signature.getInstance("SHA256withRSA");
            verifier.initVerify(provider.keyPair.getPublic());
            verifier.update(data);
            assertTrue(verifier.verify(signed));
        }
    }
}
