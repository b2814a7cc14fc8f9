/*
 * Converts a failed Retrofit response's error body into an APIError, using the shared Retrofit
 * instance's converter.
 */
package com.beltelin.panchayatseva.survey.sambala.network;

import java.io.IOException;
import java.lang.annotation.Annotation;

import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Response;

public class ErrorUtils {

    private static APIService apiService;

    public static APIError parseError(Response<?> response) {
        apiService = ApiUtils.getAPIService();
        Converter<ResponseBody, APIError> converter = HttpClientImpl
                .retrofit
                .responseBodyConverter(APIError.class, new Annotation[0]);


        APIError error;

        try {
            error = converter.convert(response.errorBody());
        } catch (IOException e) {
            // An IOException during conversion returns an empty APIError, so callers still get a
            // non-null object in that case.
            return new APIError();
        }

        return error;
    }
}
