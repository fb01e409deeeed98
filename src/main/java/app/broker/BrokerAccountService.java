/*
 * Defines a Binder interface with one call, sendRequest, which sends a Bundle to another component
 * and gets a Bundle back. asInterface turns an IBinder into a BrokerAccountService: it returns the
 * object itself when the binder is local and already implements the interface, and a proxy
 * otherwise. The proxy marshals the request into a Parcel under a fixed interface descriptor, runs
 * transaction 5 and unmarshals the reply. It falls back to a static default implementation when
 * the transaction is not handled.
 */
package app.broker;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface BrokerAccountService extends IInterface {

    public static abstract class BrokerAccountServiceStub extends Binder implements BrokerAccountService {

        private static class BrokerAccountServiceProxy implements BrokerAccountService {

            /**
             * Fallback used by sendRequest only when transact returns false; it is a shared static
             * field and starts out null.
             */
            public static BrokerAccountService defaultImpl;

            private IBinder remote;

            BrokerAccountServiceProxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            @Override
            public Bundle sendRequest(Bundle bundle) throws RemoteException {

                Bundle bundle2;

                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try

                {
                    // The descriptor written here must match the one the receiving side checks and
                    // the one asInterface queries.
                    _data.writeInterfaceToken("com.microsoft.aad.adal.IBrokerAccountService");
                    // A leading int flags whether a Bundle follows: 1 followed by the bundle, or 0
                    // for null. The reply is read back in the same layout.
                    if (bundle != null) {
                        _data.writeInt(1);
                        bundle.writeToParcel(_data, 0);
                    }
                    else {
                        _data.writeInt(0);
                    }
                    if (!this.remote.transact(5, _data, _reply, 0) && BrokerAccountServiceStub.getDefaultImpl() != null) {
                        return BrokerAccountServiceStub.getDefaultImpl().sendRequest(bundle);
                    }
                    // Rethrows any exception the remote side wrote into the reply, before the
                    // result is read.
                    _reply.readException();
                    if (_reply.readInt() != 0) {
                        bundle = (Bundle) Bundle.CREATOR.createFromParcel(_reply);
                    }
                    else {
                        bundle = null;
                    }
                    bundle2 = bundle;
                }
                finally {

                    // Both parcels go back to the pool on every path, including the early return
                    // and exceptions.
                    _reply.recycle();
                    _data.recycle();

                }
                return bundle2;
            }

        }

        public static BrokerAccountService getDefaultImpl() {
            return BrokerAccountServiceProxy.defaultImpl;
        }

        public static BrokerAccountService asInterface(IBinder iBinder) {
            if (iBinder == null) {
                // A null binder gives a null service rather than a proxy.
                return null;
            }
            IInterface queryLocalInterface = iBinder.queryLocalInterface("com.microsoft.aad.adal.IBrokerAccountService");
            if (queryLocalInterface == null || !(queryLocalInterface instanceof BrokerAccountService)) {
                return new BrokerAccountServiceProxy(iBinder);
            }
            return (BrokerAccountService) queryLocalInterface;
        }

    }

    Bundle sendRequest(Bundle bundle) throws RemoteException;

}
