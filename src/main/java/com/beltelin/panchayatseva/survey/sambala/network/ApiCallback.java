package com.beltelin.panchayatseva.survey.sambala.network;

import com.beltelin.panchayatseva.survey.sambala.error.ActivityException;

import retrofit2.Call;
import retrofit2.Response;

/**
 * The outcome of a call sent through ApiHandler, routed by HTTP status: 2xx, 4xx (after re-login
 * or retries where they apply), 5xx, any other status, or no response at all.
 */
public interface ApiCallback {

    void onSuccess(Response<?> response);

    <T> void onBadRequest(Response<T> response) throws ActivityException;

    <T> void onRequestFailedWithServerError(Response<T> response);

    void onFailure(Throwable t);

    <T> void onUnknownError(Call<T> call, Response<T> response) throws ActivityException;
}
