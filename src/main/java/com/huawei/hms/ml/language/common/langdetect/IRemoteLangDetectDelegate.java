/*
 * Defines the Binder interface of a language-detection session with three calls. initial (code 1)
 * takes an IObjectWrapper and options and returns an int; detect (code 2) takes a Bundle, a text
 * frame and options and returns a list of LangDetectParcel results; destroy (code 3) returns an
 * int. IRemoteLangDetectCreator's proxy builds instances of this interface from the binder it
 * receives. For every call, the Proxy method and the matching onTransact branch must write and
 * read values in the same order. Each parcelable argument is preceded by an int flag, 1 when
 * present and 0 when null. The int results pass through unchanged, and their meaning is set by the
 * implementing service.
 */
package com.huawei.hms.ml.language.common.langdetect;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.huawei.hms.feature.dynamic.IObjectWrapper;

import java.util.List;

public interface IRemoteLangDetectDelegate extends IInterface {
    String DESCRIPTOR = "com.huawei.hms.ml.language.common.langdetect.IRemoteLangDetectDelegate";

    abstract class Stub extends Binder implements IRemoteLangDetectDelegate {
        static final int TRANSACTION_destroy = 3;

        static final int TRANSACTION_detect = 2;

        static final int TRANSACTION_initial = 1;

        public Stub() {
            attachInterface(this, "com.huawei.hms.ml.language.common.langdetect.IRemoteLangDetectDelegate");
        }

        /**
         * Same lookup as the creator: null gives null, a matching local object is used directly,
         * and anything else is wrapped in a new Proxy.
         */
        public static IRemoteLangDetectDelegate asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface localInterface =
                obj.queryLocalInterface("com.huawei.hms.ml.language.common.langdetect.IRemoteLangDetectDelegate");
            return (localInterface == null || !(localInterface instanceof IRemoteLangDetectDelegate))
                ? new Proxy(obj) : (IRemoteLangDetectDelegate) localInterface;
        }

        public static IRemoteLangDetectDelegate getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }

        /**
         * The fallback can be stored once; a repeat call throws, and null is refused with false.
         */
        public static boolean setDefaultImpl(IRemoteLangDetectDelegate impl) {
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

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
            throws RemoteException {
            // 1598968902 is the interface transaction, answered with the descriptor
            if (code != 1598968902) {
                // Any argument whose presence flag is 0 stays null and reaches detect or initial
                // as null.
                Bundle bundle = null;
                LangDetectFrameParcel frame = null;
                LangDetectOptionsParcel options = null;
                if (code != 1) {
                    if (code != 2) {
                        if (code != 3) {
                            return super.onTransact(code, data, reply, flags);
                        }
                        // destroy reads nothing after the token; its int result follows the
                        // no-exception marker.
                        data.enforceInterface("com.huawei.hms.ml.language.common.langdetect.IRemoteLangDetectDelegate");
                        int result = destroy();
                        reply.writeNoException();
                        reply.writeInt(result);
                        return true;
                    }
                    data.enforceInterface("com.huawei.hms.ml.language.common.langdetect.IRemoteLangDetectDelegate");
                    // The three flags and bodies are read in the order Proxy.detect writes them:
                    // bundle, frame, options. Reordering either side misaligns every later field.
                    if (data.readInt() != 0) {
                        bundle = Bundle.CREATOR.createFromParcel(data);
                    }
                    if (data.readInt() != 0) {
                        frame = LangDetectFrameParcel.CREATOR.createFromParcel(data);
                    }
                    if (data.readInt() != 0) {
                        options = LangDetectOptionsParcel.CREATOR.createFromParcel(data);
                    }
                    List<LangDetectParcel> list = detect(bundle, frame, options);
                    reply.writeNoException();
                    // A null list from detect is written as null and comes back as null from the
                    // proxy's createTypedArrayList, while an empty list stays empty.
                    reply.writeTypedList(list);
                    return true;
                }
                data.enforceInterface("com.huawei.hms.ml.language.common.langdetect.IRemoteLangDetectDelegate");
                // The wrapper travels as a strong binder rather than a parcelable, so it has no
                // presence flag and is read before the options flag.
                IObjectWrapper wrapper = IObjectWrapper.Stub.asInterface(data.readStrongBinder());
                if (data.readInt() != 0) {
                    options = LangDetectOptionsParcel.CREATOR.createFromParcel(data);
                }
                int result = initial(wrapper, options);
                reply.writeNoException();
                reply.writeInt(result);
                return true;
            } else {
                reply.writeString("com.huawei.hms.ml.language.common.langdetect.IRemoteLangDetectDelegate");
                return true;
            }
        }

        public static class Proxy implements IRemoteLangDetectDelegate {
            public static IRemoteLangDetectDelegate sDefaultImpl;

            private IBinder mRemote;

            public Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            public IBinder asBinder() {
                return this.mRemote;
            }

            public int destroy() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.huawei.hms.ml.language.common.langdetect.IRemoteLangDetectDelegate");
                    // Falls back to the default implementation only when transact reports the code
                    // unhandled and a fallback is set; otherwise the reply is read.
                    boolean transacted = this.mRemote.transact(3, data, reply, 0);
                    IRemoteLangDetectDelegate defaultImpl = Stub.getDefaultImpl();
                    if (!transacted && defaultImpl != null) {
                        return defaultImpl.destroy();
                    }
                    reply.readException();
                    int result = reply.readInt();
                    return result;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public List<LangDetectParcel> detect(Bundle bundle, LangDetectFrameParcel frame, LangDetectOptionsParcel options) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.huawei.hms.ml.language.common.langdetect.IRemoteLangDetectDelegate");
                    // Each optional argument is written as 1 followed by its body, or as a lone 0
                    // when null. These match the flags that onTransact reads for code 2.
                    if (bundle != null) {
                        data.writeInt(1);
                        bundle.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    if (frame != null) {
                        data.writeInt(1);
                        frame.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    if (options != null) {
                        data.writeInt(1);
                        options.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    boolean transacted = this.mRemote.transact(2, data, reply, 0);
                    IRemoteLangDetectDelegate defaultImpl = Stub.getDefaultImpl();
                    if (!transacted && defaultImpl != null) {
                        // The fallback receives the original argument objects, not the filled
                        // parcel.
                        return defaultImpl.detect(bundle, frame, options);
                    }
                    reply.readException();
                    // Builds a new list from the typed list written by the stub.
                    return reply.createTypedArrayList(LangDetectParcel.CREATOR);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public String getInterfaceDescriptor() {
                return "com.huawei.hms.ml.language.common.langdetect.IRemoteLangDetectDelegate";
            }

            public int initial(IObjectWrapper wrapper, LangDetectOptionsParcel options) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.huawei.hms.ml.language.common.langdetect.IRemoteLangDetectDelegate");
                    // A null wrapper is written as a null binder, so the stub still reads one
                    // binder slot before the options flag.
                    IBinder binder = null;
                    if (wrapper != null) {
                        binder = wrapper.asBinder();
                    }
                    data.writeStrongBinder(binder);
                    if (options != null) {
                        data.writeInt(1);
                        options.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // Code 1 routes to initial on the service side.
                    boolean transacted = this.mRemote.transact(1, data, reply, 0);
                    IRemoteLangDetectDelegate defaultImpl = Stub.getDefaultImpl();
                    if (!transacted && defaultImpl != null) {
                        return defaultImpl.initial(wrapper, options);
                    }
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }

    int destroy() throws RemoteException;

    List<LangDetectParcel> detect(Bundle bundle, LangDetectFrameParcel frame, LangDetectOptionsParcel options) throws RemoteException;

    int initial(IObjectWrapper wrapper, LangDetectOptionsParcel options) throws RemoteException;

    /**
     * Inert implementation: it returns a null binder, 0 from initial and destroy, and null from
     * detect.
     */
    class Default implements IRemoteLangDetectDelegate {
        public IBinder asBinder() {
            return null;
        }

        public int destroy() throws RemoteException {
            return 0;
        }

        public List<LangDetectParcel> detect(Bundle bundle, LangDetectFrameParcel frame, LangDetectOptionsParcel options) throws RemoteException {
            return null;
        }

        public int initial(IObjectWrapper wrapper, LangDetectOptionsParcel options) throws RemoteException {
            return 0;
        }
    }
}
