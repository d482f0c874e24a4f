/*
 * Retrofit declaration of a form-encoded POST to get_all_more_app that sends one key field and
 * returns a MoreappResponse.
 */
package com.zendenix.sudo.rest;

import com.zendenix.sudo.models.MoreappResponse;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface DevTeamAdApi {

    @FormUrlEncoded
    @POST("get_all_more_app")
    Call<MoreappResponse> getAllMoreApp(@Field("key") String pKey);
}
