/*
 * Extracts the first dot-separated label of a URL's host, which parse treats as an S3 bucket name.
 * Parsing goes through android.net.Uri. A URL that has no host gives an empty string instead of an
 * exception.
 */
package app.avatar;

import android.net.Uri;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import kotlin.text.StringsKt;

public abstract class HostParser
{
    public static final HostParserCompanion Companion = new HostParserCompanion(null);

    /** The bucket of an S3 URL: its host's first label (see HostParserCompanion.firstLabel). */
    public static String parse(String url) {
        return Companion.firstLabel(url);
    }

    public static final class HostParserCompanion
    {

        public HostParserCompanion(DefaultConstructorMarker marker)
        {
            this();
        }

        /**
         * Returns the host's first dot-separated label, or "" when there is no host.
         */
        public final String firstLabel(String url)
        {

            Intrinsics.checkNotNullParameter(url, "url");

            // Uri.parse does not validate its input. A malformed string still yields a Uri, but
            // its host is then often null.
            Uri uri = Uri.parse(url);

            if (uri == null)
            {
                return "";
            }

            String host = uri.getHost();

            if (host == null)
            {
                return "";
            }

            String hostName = host;
            String[] delimiters = new String[1];

            delimiters[0] = ".";

            // split with limit 0 returns every label, and index 0 always exists because a split
            // yields at least one part. For example, my-bucket.s3.amazonaws.com gives my-bucket,
            // and a host without a dot comes back whole.
            return StringsKt.split(
                            hostName,
                            delimiters,
                            false,
                            0
                    ).get(
                            0
                    );
        }

        private HostParserCompanion()
        {
        }

    }

}
