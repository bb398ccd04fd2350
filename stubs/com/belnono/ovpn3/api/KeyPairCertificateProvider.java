// Stand-in for an external certificate provider (another app, reached through a binder): it answers
// signData (transaction 1) and signWithExtras (transaction 4) by signing with a key pair it makes.
package com.belnono.ovpn3.api;

import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;

import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.Signature;

public class KeyPairCertificateProvider extends ExternalCertificateProvider.Stub {
    public final KeyPair keyPair;

    public KeyPairCertificateProvider() throws NoSuchAlgorithmException {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        keyPair = generator.generateKeyPair();
    }

    @Override
    public byte[] signData(String algorithm, byte[] data) throws RemoteException {
        try {
            Signature signature = Signature.getInstance(algorithm);
            signature.initSign(keyPair.getPrivate());
            signature.update(data);
            return signature.sign();
        } catch (GeneralSecurityException e) {
            throw new RemoteException(e.getMessage());
        }
    }

    @Override
    public byte[] signWithExtras(String algorithm, byte[] data, Bundle params) throws RemoteException {
        return signData(algorithm, data);
    }

    @Override
    public android.os.IBinder asBinder() {
        return this;
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code != 1 && code != 4) {
            return super.onTransact(code, data, reply, flags);
        }
        data.enforceInterface(DESCRIPTOR);
        String algorithm = data.readString();
        byte[] bytes = data.createByteArray();
        Bundle params = code == 4 && data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null;
        reply.writeNoException();
        reply.writeByteArray(code == 1 ? signData(algorithm, bytes) : signWithExtras(algorithm, bytes, params));
        return true;
    }
}
