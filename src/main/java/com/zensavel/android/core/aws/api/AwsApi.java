/*
 * Declares one suspend POST that sends an AwsFileNameBody and returns AwsServerInfo. The target
 * comes from @Url on each call and is resolved against the base URL, so an absolute URL replaces
 * the base URL.
 */
package com.zensavel.android.core.aws.api;

import com.zensavel.android.core.aws.api.data.body.AwsFileNameBody;
import com.zensavel.android.core.aws.api.data.response.AwsServerInfo;

import kotlin.coroutines.Continuation;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface AwsApi
{
    
    @POST
    Object getServerInfo(@Url String url, @Body AwsFileNameBody body, Continuation<? super Response<AwsServerInfo>> continuation);
}
