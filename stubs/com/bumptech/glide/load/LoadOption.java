// Stand-in for the Glide option type taken by BaseRequestOptions.k(..).
package com.bumptech.glide.load;

public interface LoadOption {
}
