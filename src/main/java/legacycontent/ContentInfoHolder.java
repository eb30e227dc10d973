/*
 * Holds input content as plain values with no checks: a content URI, a description, a link URI and
 * an integer kind, each stored exactly as given.
 */
package legacycontent;

import android.content.ClipDescription;
import android.net.Uri;

public class ContentInfoHolder {
  public final Uri contentUri;
  public final ClipDescription description;
  public final Uri linkUri;
  public final int kind;

  public ContentInfoHolder(Uri contentUri, ClipDescription description, Uri linkUri, int kind) {
    this.contentUri = contentUri;
    this.description = description;
    this.linkUri = linkUri;
    this.kind = kind;
  }
}
