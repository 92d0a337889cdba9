// Stand-in for Glide's RequestOptions (a plain set of request options).
package com.bumptech.glide.request;

public class RequestOptions extends BaseRequestOptions<RequestOptions> {
}
