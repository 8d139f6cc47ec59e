/*
 * Stores an opener, a context and a Uri in final fields as a UriCallback; the constructor only
 * assigns them.
 */
package ads.net;

import android.content.Context;
import android.net.Uri;

import core.UriCallback;
import core.UriOpener;

public final class UriSource implements UriCallback {

    public final UriOpener opener;
    public final Context context;
    public final Uri uri;

    public UriSource(UriOpener opener, Context context, Uri uri) {
        this.opener = opener;
        this.context = context;
        this.uri = uri;
    }
}
