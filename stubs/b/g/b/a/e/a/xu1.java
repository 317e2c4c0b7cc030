// Stands in for a Google Mobile Ads internal: the native-ad loader builder.
// Plain stand-in: it keeps no listener, so no ad is ever delivered.
package b.g.b.a.e.a;

import android.os.RemoteException;

public class xu1 {
    /** Unified-ad listener. */
    public void a(j2 listener) throws RemoteException {
    }

    /** App-install-ad listener. */
    public void a(g2 listener) throws RemoteException {
    }

    /** Ad listener. */
    public void a(vt1 listener) throws RemoteException {
    }

    /** The loader handle for AdLoader. */
    public xu1 i0() throws RemoteException {
        return this;
    }
}
