// Stand-in for Glide's option type taken by BaseRequestOptions.k(..) (the decompiler filed it under "imageload").
package imageload;

public interface LoadOption {
}
