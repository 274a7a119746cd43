/*
 * Declares a suspend multipart POST to a caller-supplied URL in S3 browser-form layout. The acl,
 * key, access key id, security token, policy and signature go as text parts, and the response body
 * is read as EmptyResponse.
 */
package com.zensavel.android.core.aws.api.s3;

import com.zensavel.android.core.coreapi.data.exception.api.data.response.EmptyResponse;

import kotlin.coroutines.Continuation;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Response;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Url;

public interface AwsS3Api
{
    
    /**
     * Parts are sent in parameter order, so the file part goes last, after all the form fields.
     */
    @POST
    @Multipart
    Object uploadFile(@Url String url,
            @Part(encoding = "text", value = "acl") RequestBody acl,
            @Part(encoding = "text", value = "key") RequestBody key,
            @Part(encoding = "text", value = "AWSAccessKeyId") RequestBody awsAccessKeyId,
            @Part(encoding = "text", value = "x-amz-security-token") RequestBody securityToken,
            @Part(encoding = "text", value = "policy") RequestBody policy,
            @Part(encoding = "text", value = "signature") RequestBody signature,
            @Part MultipartBody.Part file,
            Continuation<? super Response<EmptyResponse>> continuation);
}
