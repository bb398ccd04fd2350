/*
 * Defines a Binder interface for asking another process to sign data, with a client-side Proxy
 * that packs each call into a Parcel, sends it over an IBinder under a fixed transaction code, and
 * reads the signed bytes back from the reply. The Stub holds the interface descriptor, and the
 * Proxy writes an interface token first in every request so the receiving side can check which
 * interface a call targets.
 */
package com.belnono.ovpn3.api;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import app.util.AppUtils;

public interface ExternalCertificateProvider extends IInterface {
    /**
     * Returns the byte array the remote side writes into its reply for the given algorithm name
     * and data, and throws RemoteException when the transaction fails.
     */
    byte[] signData(String algorithm, byte[] data) throws RemoteException;

    /**
     * Works like signData but also carries an optional Bundle, so null is accepted for params.
     */
    byte[] signWithExtras(String algorithm, byte[] data, Bundle params) throws RemoteException;

    abstract class Stub extends Binder implements ExternalCertificateProvider {
        public static final String DESCRIPTOR = AppUtils.decryptString("", "");

        public static class Proxy implements ExternalCertificateProvider {
            public IBinder remote;

            public Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            @Override
            public byte[] signData(String algorithm, byte[] data) throws RemoteException {
                Parcel request = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    request.writeInterfaceToken(AppUtils.decryptString("", ""));
                    request.writeString(algorithm);
                    request.writeByteArray(data);
                    // Transaction code 1 selects signData on the remote side, and flags 0 makes
                    // the call synchronous, so it blocks until the reply is filled.
                    this.remote.transact(1, request, reply, 0);
                    // Rethrows any exception the remote side wrote into the reply, and does so
                    // before the result bytes are read.
                    reply.readException();
                    return reply.createByteArray();
                } finally {
                    // Both parcels come from a shared pool and go back to it in finally, whether
                    // or not transact or readException throws.
                    reply.recycle();
                    request.recycle();
                }
            }

            @Override
            public byte[] signWithExtras(String algorithm, byte[] data, Bundle params) throws RemoteException {
                Parcel request = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    request.writeInterfaceToken(AppUtils.decryptString("", ""));
                    request.writeString(algorithm);
                    request.writeByteArray(data);
                    // A 1 or 0 marker goes before the Bundle so the receiver knows whether to read
                    // one, and the order of writes must match the order the remote side reads
                    // them.
                    if (params != null) {
                        request.writeInt(1);
                        params.writeToParcel(request, 0);
                    } else {
                        request.writeInt(0);
                    }
                    // Code 4 identifies this method and must match the code the remote side
                    // dispatches on.
                    this.remote.transact(4, request, reply, 0);
                    reply.readException();
                    return reply.createByteArray();
                } finally {
                    reply.recycle();
                    request.recycle();
                }
            }
        }
    }
}
