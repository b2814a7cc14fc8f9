package com.beltelin.panchayatseva.survey.sambala.network;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.beltelin.panchayatseva.survey.sambala.utils.PreferenceHelper;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit services for the backend at https://&lt;HOST_NAME&gt;/api.
 *
 * <p>The session is kept in PreferenceHelper: the login service stores the cookies and the
 * s-jwt-auth header a login answer sets (COOKIE, S_JWT_TOKEN), and the other services send them
 * back as the Cookie and s-jwt-auth request headers.
 */
public class HttpClientImpl {

    /** Header carrying the MD5 of the archive file a multipart upload sends. */
    public static final String FILE_CHECK_SUM_HEADER = "fileCheckSum";

    private static final OkHttpClient loginClient = new OkHttpClient.Builder()
            .addInterceptor(HttpClientImpl::keepSession)
            .build();

    private static final OkHttpClient sessionClient = new OkHttpClient.Builder()
            .addInterceptor(HttpClientImpl::sendSession)
            .build();

    private static String apiBaseUrl;

    /** The Retrofit of the current base URL; ErrorUtils reads its error-body converter. */
    static Retrofit retrofit;

    /** https://&lt;HOST_NAME&gt;/api, or "" while no host is stored. */
    public static String getBaseURL() {
        String hostName = PreferenceHelper.getInstance().getString(PreferenceHelper.Key.HOST_NAME);
        return TextUtils.isEmpty(hostName) ? "" : "https://" + hostName + "/api";
    }

    /** Points every service, also those already created, at baseUrl from their next call on. */
    public static synchronized void changeApiBaseUrl(String baseUrl) {
        apiBaseUrl = baseUrl;
        retrofit = null;
    }

    public static APIService createService(Class<APIService> serviceClass) {
        return create(serviceClass, sessionClient);
    }

    /** For login and the anonymous logins: keeps the session the answer sets. */
    public static APIService createLoginService(Class<APIService> serviceClass) {
        return create(serviceClass, loginClient);
    }

    /**
     * For the archive uploads: sends the checksum the caller has just stored under
     * FILE_CHECK_SUM, taken when the service is created, so each file keeps its own.
     */
    public static APIService createMultiPartService(Class<APIService> serviceClass) {
        String checkSum = PreferenceHelper.getInstance().getString(PreferenceHelper.Key.FILE_CHECK_SUM, "");
        OkHttpClient client = sessionClient.newBuilder()
                .addInterceptor(chain -> chain.proceed(chain.request().newBuilder()
                        .header(FILE_CHECK_SUM_HEADER, checkSum).build()))
                .build();
        return create(serviceClass, client);
    }

    /** Same as createService: its one caller posts a JsonObject and reads no body. */
    public static APIService createTextPlainService(Class<APIService> serviceClass) {
        return create(serviceClass, sessionClient);
    }

    /**
     * The service looks up the Retrofit of the current base URL on each call, so one created
     * before the host is known (the ApiHandler a screen makes in onCreate) still reaches it.
     */
    private static APIService create(Class<APIService> serviceClass, OkHttpClient client) {
        return serviceClass.cast(Proxy.newProxyInstance(serviceClass.getClassLoader(),
                new Class<?>[]{serviceClass}, (proxy, method, args) -> {
                    try {
                        return method.invoke(retrofit(client).create(serviceClass), args);
                    } catch (InvocationTargetException e) {
                        throw e.getCause();
                    }
                }));
    }

    private static synchronized Retrofit retrofit(OkHttpClient client) {
        if (retrofit == null) {
            String baseUrl = apiBaseUrl != null ? apiBaseUrl : getBaseURL();
            if (baseUrl.isEmpty()) {
                throw new IllegalStateException("No API host: HOST_NAME is not set");
            }
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl.endsWith("/") ? baseUrl : baseUrl + "/")
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(sessionClient)
                    // Answers reach the callbacks on the main thread, as Retrofit does on a device.
                    .callbackExecutor(command -> new Handler(Looper.getMainLooper()).post(command))
                    .build();
            // ApiHandler tells a failed login from other calls by this URL.
            ApiUtils.login_api_url = retrofit.baseUrl().resolve("login").toString();
        }
        return client == sessionClient ? retrofit : retrofit.newBuilder().client(client).build();
    }

    private static Response sendSession(Interceptor.Chain chain) throws IOException {
        PreferenceHelper preferences = PreferenceHelper.getInstance();
        Request.Builder request = chain.request().newBuilder();
        String cookie = preferences.getString(PreferenceHelper.Key.COOKIE);
        if (!TextUtils.isEmpty(cookie)) {
            request.header("Cookie", cookie);
        }
        String jwt = preferences.getString(PreferenceHelper.Key.S_JWT_TOKEN);
        if (!TextUtils.isEmpty(jwt)) {
            request.header(ApiUtils.JWT_AUTH, jwt);
        }
        return chain.proceed(request.build());
    }

    private static Response keepSession(Interceptor.Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        PreferenceHelper preferences = PreferenceHelper.getInstance();
        List<Cookie> cookies = Cookie.parseAll(response.request().url(), response.headers());
        if (!cookies.isEmpty()) {
            List<String> pairs = new ArrayList<>();
            for (Cookie cookie : cookies) {
                pairs.add(cookie.name() + "=" + cookie.value());
            }
            preferences.put(PreferenceHelper.Key.COOKIE, TextUtils.join("; ", pairs));
        }
        String jwt = response.header(ApiUtils.JWT_AUTH);
        if (jwt != null) {
            preferences.put(PreferenceHelper.Key.S_JWT_TOKEN, jwt);
        }
        return response;
    }
}
