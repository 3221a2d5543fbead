/*
 * Defines a Binder interface with a single call, code 1, which asks the remote side to create a
 * language-detection delegate and returns it as an IRemoteLangDetectDelegate. A caller wraps the
 * IBinder it received with Stub.asInterface, which gives back the local object when it lives in
 * this process and a Proxy otherwise. The Proxy writes the interface token, transacts, and turns
 * the returned binder into a delegate the same way. The service side extends Stub and implements
 * newRemoteLangDetectDelegate, whose result onTransact writes back as a strong binder. Default and
 * the static sDefaultImpl slot give a fallback that is used only when a transaction is not
 * handled.
 */
package com.huawei.hms.ml.language.common.langdetect;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IRemoteLangDetectCreator extends IInterface {
    String DESCRIPTOR = "com.huawei.hms.ml.language.common.langdetect.IRemoteLangDetectCreator";

    abstract class Stub extends Binder implements IRemoteLangDetectCreator {
        static final int TRANSACTION_newRemoteLangDetectDelegate = 1;

        public Stub() {
            attachInterface(this, "com.huawei.hms.ml.language.common.langdetect.IRemoteLangDetectCreator");
        }

        /**
         * Returns null for a null binder. A local interface of the right type is returned as is,
         * so in-process calls skip parceling; otherwise a new Proxy wraps the binder on each call.
         */
        public static IRemoteLangDetectCreator asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface localInterface =
                obj.queryLocalInterface("com.huawei.hms.ml.language.common.langdetect.IRemoteLangDetectCreator");
            return (localInterface == null || !(localInterface instanceof IRemoteLangDetectCreator))
                ? new Proxy(obj) : (IRemoteLangDetectCreator) localInterface;
        }

        public static IRemoteLangDetectCreator getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }

        /**
         * The fallback can be set only once. A second call while one is stored throws
         * IllegalStateException, and passing null stores nothing and returns false.
         */
        public static boolean setDefaultImpl(IRemoteLangDetectCreator impl) {
            if (Proxy.sDefaultImpl != null) {
                throw new IllegalStateException("setDefaultImpl() called twice");
            }
            if (impl != null) {
                Proxy.sDefaultImpl = impl;
                return true;
            }
            return false;
        }

        public IBinder asBinder() {
            return this;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // 1598968902 is the interface transaction, answered with the descriptor
            if (code != 1598968902) {
                if (code != 1) {
                    return super.onTransact(code, data, reply, flags);
                }
                // Rejects the call unless the caller first wrote the matching interface token, as
                // Proxy does.
                data.enforceInterface("com.huawei.hms.ml.language.common.langdetect.IRemoteLangDetectCreator");
                IRemoteLangDetectDelegate delegate = newRemoteLangDetectDelegate();
                reply.writeNoException();
                // A null delegate is sent as a null binder, which Proxy reads back as a null
                // result.
                reply.writeStrongBinder(delegate != null ? delegate.asBinder()
                    : null);
                return true;
            } else {
                reply.writeString("com.huawei.hms.ml.language.common.langdetect.IRemoteLangDetectCreator");
                return true;
            }
        }

        public static class Proxy implements IRemoteLangDetectCreator {
            public static IRemoteLangDetectCreator sDefaultImpl;

            private IBinder mRemote;

            public Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return "com.huawei.hms.ml.language.common.langdetect.IRemoteLangDetectCreator";
            }

            public IRemoteLangDetectDelegate newRemoteLangDetectDelegate() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                IRemoteLangDetectDelegate delegate = null;
                try {
                    data.writeInterfaceToken("com.huawei.hms.ml.language.common.langdetect.IRemoteLangDetectCreator");
                    boolean transacted = this.mRemote.transact(1, data, reply, 0);
                    IRemoteLangDetectCreator defaultImpl = Stub.getDefaultImpl();
                    // When the remote did not handle code 1 and a fallback is set, the fallback
                    // answers instead of the reply parcel. With no fallback, the reply is still
                    // read.
                    if (!transacted && defaultImpl != null) {
                        return defaultImpl.newRemoteLangDetectDelegate();
                    }
                    // Throws here if the service side recorded an exception instead of
                    // writeNoException.
                    reply.readException();
                    IBinder binder = reply.readStrongBinder();
                    if (binder != null) {
                        IInterface localInterface =
                            binder.queryLocalInterface("com.huawei.hms.ml.language.common.langdetect.IRemoteLangDetectDelegate");
                        if (localInterface == null || !(localInterface instanceof IRemoteLangDetectDelegate)) {
                            delegate = new IRemoteLangDetectDelegate.Stub.Proxy(binder);
                        } else {
                            delegate = (IRemoteLangDetectDelegate) localInterface;
                        }
                    }
                    return delegate;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }

    IRemoteLangDetectDelegate newRemoteLangDetectDelegate() throws RemoteException;

    /**
     * Inert implementation that has no binder and yields a null delegate.
     */
    class Default implements IRemoteLangDetectCreator {
        public IBinder asBinder() {
            return null;
        }

        public IRemoteLangDetectDelegate newRemoteLangDetectDelegate() throws RemoteException {
            return null;
        }
    }
}
