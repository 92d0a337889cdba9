/*
 * Glide's RequestManagerRetriever calls this factory when it needs a request manager for a
 * context, and it returns the app's GlideRequestManager subclass.
 */
package com.bumptech.glide;

import android.content.Context;

import androidx.annotation.NonNull;

import app.glide.GlideRequestManager;

import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerRetriever;
import com.bumptech.glide.manager.RequestManagerTreeNode;

/**
 * Generated with the module: builds the app's GlideRequestManager for each context.
 */
final class GeneratedRequestManagerFactory implements RequestManagerRetriever.RequestManagerFactory {

  @NonNull
  @Override
  public RequestManager build(@NonNull Glide glide, @NonNull Lifecycle lifecycle,
      @NonNull RequestManagerTreeNode treeNode, @NonNull Context context) {
    // All four arguments go straight to the subclass, so lifecycle tracking and the
    // request-manager tree behave as in Glide's own RequestManager.
    return new GlideRequestManager(glide, lifecycle, treeNode, context);
  }
}
