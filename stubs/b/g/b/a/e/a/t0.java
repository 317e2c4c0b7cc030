// Stands in for a Google Mobile Ads internal: the NativeAppInstallAd implementation.
// Plain stand-in: never made, since no ad loads.
package b.g.b.a.e.a;

import android.os.RemoteException;

import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAppInstallAd;

import java.util.List;

public abstract class t0 extends NativeAppInstallAd {
    /** The remote ad: body and call to action. */
    public Remote a;
    /** images. */
    public List<NativeAd.Image> b;
    /** icon. */
    public c2.Icon c;

    public interface Remote {
        /** body. */
        String r() throws RemoteException;

        /** call to action. */
        String s() throws RemoteException;
    }
}
