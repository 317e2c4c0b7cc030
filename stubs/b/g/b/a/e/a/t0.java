// Stands in for a Google Mobile Ads internal (shrunk name b.g.b.a.e.a.t0): the NativeAppInstallAd implementation.
// Plain stand-in: never made, since no ad loads.
package b.g.b.a.e.a;

import android.os.RemoteException;

import b.g.b.a.a.n.d_2;

import java.util.List;

public abstract class t0 extends d_2 {
    /** The remote ad: body and call to action. */
    public Remote a;
    /** images. */
    public List<b.g.b.a.a.n.a_2.b_2> b;
    /** icon. */
    public c2.Icon c;

    public interface Remote {
        /** body. */
        String r() throws RemoteException;

        /** call to action. */
        String s() throws RemoteException;
    }
}
