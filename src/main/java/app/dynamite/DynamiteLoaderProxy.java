/*
 * Client-side Binder stubs that write arguments into the Parcel from i(), hand it to g with a
 * per-method integer (2, 8, 4 or 7), and read one strong binder back, converted by x6.b_2.a_2.i.
 * Each method writes wrapper, module name and an int in that order; loadModuleWithContext appends
 * a second wrapper, while loadVersionedModule writes a boolean as int followed by a long. The
 * write order must match the receiving side's reads, since Parcel fields are read sequentially.
 */
package app.dynamite;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

// Binder proxy for the IDynamiteLoader interface.
public final class DynamiteLoaderProxy extends c7.a_2 {
    public DynamiteLoaderProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.dynamite.IDynamiteLoader");
    }

    public final x6.b_2 loadModule(x6.b_2 wrapper, String moduleName, int version) throws RemoteException {
        Parcel data = i();
        c7.c_2.b(data, wrapper);
        data.writeString(moduleName);
        data.writeInt(version);
        Parcel reply = g(2, data);
        x6.b_2 result = x6.b_2.a_2.i(reply.readStrongBinder());
        // The reply is recycled only after its binder has been read, since a recycled Parcel must
        // not be read.
        reply.recycle();
        return result;
    }

    public final x6.b_2 loadModuleWithContext(x6.b_2 wrapper, String moduleName, int version, x6.b_2 contextWrapper) throws RemoteException {
        Parcel data = i();
        c7.c_2.b(data, wrapper);
        data.writeString(moduleName);
        data.writeInt(version);
        c7.c_2.b(data, contextWrapper);
        Parcel reply = g(8, data);
        x6.b_2 result = x6.b_2.a_2.i(reply.readStrongBinder());
        reply.recycle();
        return result;
    }

    public final x6.b_2 createModuleContext(x6.b_2 wrapper, String moduleName, int version) throws RemoteException {
        Parcel data = i();
        c7.c_2.b(data, wrapper);
        data.writeString(moduleName);
        data.writeInt(version);
        Parcel reply = g(4, data);
        x6.b_2 result = x6.b_2.a_2.i(reply.readStrongBinder());
        reply.recycle();
        return result;
    }

    public final x6.b_2 loadVersionedModule(x6.b_2 wrapper, String moduleName, boolean flag, long value) throws RemoteException {
        Parcel data = i();
        c7.c_2.b(data, wrapper);
        data.writeString(moduleName);
        // The flag is sent as int 1 or 0, and the receiving side must decode it the same way.
        data.writeInt(flag ? 1 : 0);
        data.writeLong(value);
        Parcel reply = g(7, data);
        x6.b_2 result = x6.b_2.a_2.i(reply.readStrongBinder());
        reply.recycle();
        return result;
    }
}
