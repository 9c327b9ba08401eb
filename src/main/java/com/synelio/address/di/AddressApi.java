/*
 * Declares the Retrofit call that posts a region query as a JSON body and emits the matching
 * regions wrapped in a BaseResult, delivered as an RxJava Observable.
 */
package com.synelio.address.di;

import com.synelio.address.model.Address;
import com.synelio.module_base.model.BaseResult;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

import rx.Observable;

public interface AddressApi {
    String HEADER_JSON_CONTENT_TYPE = "Content-Type: application/json";

    @Headers({HEADER_JSON_CONTENT_TYPE})
    @POST("address/getRegion")
    Observable<BaseResult<List<Address.Region>>> getRegion(@Body Address.RegionEvent regionEvent);

}
