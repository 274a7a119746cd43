/*
 * Options type with no fields, marking this API's options as optional.
 */
package app.auth2;

public final class AuthApiOptions implements com.google.android.gms.common.api.Api.ApiOptions.Optional {}
