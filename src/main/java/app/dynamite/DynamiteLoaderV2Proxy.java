/*
 * Binder stubs for the V2 loader interface; both methods write wrapper, module name, int and
 * context wrapper in the same order and differ only in the integer handed to g, 2 or 3. Each
 * converts the reply's strong binder with x6.b_2.a_2.i before recycling the reply.
 */
package app.dynamite;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

// Binder proxy for the IDynamiteLoaderV2 interface.
public final class DynamiteLoaderV2Proxy extends c7.a_2 {
    public DynamiteLoaderV2Proxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.dynamite.IDynamiteLoaderV2");
    }

    public final x6.b_2 loadModuleV2(x6.b_2 wrapper, String moduleName, int version, x6.b_2 contextWrapper) throws RemoteException {
        Parcel data = i();
        c7.c_2.b(data, wrapper);
        data.writeString(moduleName);
        data.writeInt(version);
        c7.c_2.b(data, contextWrapper);
        Parcel reply = g(2, data);
        x6.b_2 result = x6.b_2.a_2.i(reply.readStrongBinder());
        reply.recycle();
        return result;
    }

    public final x6.b_2 loadModuleV2WithContext(x6.b_2 wrapper, String moduleName, int version, x6.b_2 contextWrapper) throws RemoteException {
        Parcel data = i();
        c7.c_2.b(data, wrapper);
        data.writeString(moduleName);
        data.writeInt(version);
        c7.c_2.b(data, contextWrapper);
        Parcel reply = g(3, data);
        x6.b_2 result = x6.b_2.a_2.i(reply.readStrongBinder());
        reply.recycle();
        return result;
    }
}
