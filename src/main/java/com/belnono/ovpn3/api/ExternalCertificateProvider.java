package com.belnono.ovpn3.api;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import app.util.AppUtils;

public interface ExternalCertificateProvider extends IInterface {
    byte[] signData(String algorithm, byte[] data) throws RemoteException;

    byte[] signWithExtras(String algorithm, byte[] data, Bundle params) throws RemoteException;

    abstract class Stub extends Binder implements ExternalCertificateProvider {
        public static final String DESCRIPTOR = AppUtils.decryptString("", "");

        public static class Proxy2 implements ExternalCertificateProvider {
            public IBinder remote;

            public Proxy2(IBinder iBinder) {
                this.remote = iBinder;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            @Override
            public byte[] signData(String str, byte[] bArr) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(AppUtils.decryptString("", ""));
                    obtain.writeString(str);
                    obtain.writeByteArray(bArr);
                    if (!this.remote.transact(1, obtain, obtain2, 0)) {
                        String descriptor = DESCRIPTOR;
                    }
                    obtain2.readException();
                    return obtain2.createByteArray();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public byte[] signWithExtras(String str, byte[] bArr, Bundle bundle) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(AppUtils.decryptString("", ""));
                    obtain.writeString(str);
                    obtain.writeByteArray(bArr);
                    if (bundle != null) {
                        obtain.writeInt(1);
                        bundle.writeToParcel(obtain, 0);
                    } else {
                        obtain.writeInt(0);
                    }
                    if (!this.remote.transact(4, obtain, obtain2, 0)) {
                        String descriptor = DESCRIPTOR;
                    }
                    obtain2.readException();
                    return obtain2.createByteArray();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }
        }
    }
}
