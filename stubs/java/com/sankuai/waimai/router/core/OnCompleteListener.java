package com.sankuai.waimai.router.core;

/**
 * Stand-in for WMRouter's OnCompleteListener (see com.sankuai.waimai.router.Router): the outcome of
 * a request; resultCode is one of UriResult.
 */
public interface OnCompleteListener {

    void onSuccess(UriRequest request);

    void onError(UriRequest request, int resultCode);
}
