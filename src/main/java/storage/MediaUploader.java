package storage;

import android.content.Context;
import android.net.Uri;

import kotlin.coroutines.Continuation;

import com.zensavel.android.core.aws.api.data.response.AwsServerInfo;

import java.io.File;

/**
 * Server info and the signed URL are fetched separately. The upload then takes the server info and
 * target file as input.
 */
public interface MediaUploader {
    Object fetchServerInfo(Continuation continuation);

    File getTempFile();

    Object fetchSignedUrl(String path, Continuation continuation);

    Object uploadFile(Context context, AwsServerInfo serverInfo, Uri uri, File file, Continuation continuation);

}
