/*
 * Starts a Play in-app review flow for the hosting web view fragment. The page's extra parameter
 * and a callback into the fragment are passed to a ReviewRequest. A review manager is built on the
 * application context. With no service connector, the review task is failed at once; otherwise a
 * pending task source is registered with the connector and a request runner is posted to its
 * handler. Either way, the task's completion goes to a ReviewInfoListener together with the
 * request and the manager.
 */
package app.webbridge;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import androidx.annotation.NonNull;

import app.bridge.ReviewRequest;
import com.google.android.play.core.review.ReviewException;
import com.gallarel.android.ui.web.WheelWebViewFragment;
import com.google.android.play.core.tasks.ResultTask;
import com.google.android.play.core.tasks.ResultTaskSource;
import com.google.android.play.core.tasks.ResultTasks;
import com.google.android.play.core.internal.PendingTaskRemover;
import com.google.android.play.core.internal.ServiceConnector;
import com.google.android.play.core.internal.ServiceLogger;
import com.google.android.play.core.internal.ServiceRequestRunner;
import web.WebReviewCallback;
import app.bridge.ReviewInfoListener;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewService;
import com.google.android.play.core.review.ReviewServiceRequest;

public final class InAppReviewAction extends BaseAction {

  public final WebHost host;
  public final String extra;

  public InAppReviewAction(@NonNull Context context, @NonNull Uri uri, @NonNull WebHost host) {
    super(context);
    this.host = host;
    this.extra = uri.getQueryParameter("extra");
  }

  @Override
  public void run() {
    WheelWebViewFragment fragment = (WheelWebViewFragment) host;
    if (fragment.getActivity() != null) {
      WebReviewCallback callback = new WebReviewCallback(fragment);
      ReviewRequest reviewRequest = new ReviewRequest(fragment.getActivity(), extra, callback);
      // The request holds the activity through a reference, so the activity is checked for being
      // cleared and for being destroyed before any work starts.
      if (reviewRequest.activityRef.get() != null
          && !reviewRequest.activityRef.get().isDestroyed()) {
        Context context = reviewRequest.activityRef.get();
        Context applicationContext = context.getApplicationContext();
        // The application context is used when it is present, with the activity itself as the
        // fallback.
        Context reviewContext = applicationContext != null ? applicationContext : context;
        ReviewManager reviewManager =
            new ReviewManager(
                new ReviewService(reviewContext));
        ReviewService reviewService = reviewManager.service;
        ServiceLogger logger = ReviewService.LOGGER;
        logger.info("requestInAppReview (%s)", reviewService.packageName);
        ResultTask task;
        // A null connector is reported in the log as the Play Store app being missing or
        // unofficial; the task is then failed with a ReviewException carrying -1, so the listener
        // still runs.
        if (reviewService.connector == null) {
          Object[] args = new Object[0];
          if (Log.isLoggable("PlayCore", 6)) {
            ServiceLogger.format(
                logger.tag,
                "Play Store app is either not installed or not the official version",
                args);
          }
          task = ResultTasks.failed(new ReviewException(-1));
        } else {
          ResultTaskSource taskSource = new ResultTaskSource<>();
          ServiceConnector connector = reviewService.connector;
          ReviewServiceRequest serviceRequest =
              new ReviewServiceRequest(reviewService, taskSource, taskSource);
          // The source is added to pendingSources and given its remover under the connector lock,
          // so the source leaves the set once its task completes.
          synchronized (connector.lock) {
            connector.pendingSources.add(taskSource);
            taskSource.task.addOnCompleteListener(new PendingTaskRemover(connector, taskSource));
          }
          synchronized (connector.lock) {
            // getAndIncrement counts this request; when the previous count is above zero, the only
            // effect is a log line saying a connection already exists.
            if (connector.connectionCount.getAndIncrement() > 0) {
              ServiceLogger connectorLogger = connector.logger;
              Object[] args = new Object[0];
              if (Log.isLoggable("PlayCore", 3)) {
                ServiceLogger.format(connectorLogger.tag, "Already connected to the service.", args);
              }
            }
          }
          ServiceRequestRunner runner = new ServiceRequestRunner(connector, taskSource, serviceRequest);
          // The request runs on the connector's handler, not on this thread, so the task stays
          // pending until that runner completes it.
          connector.handler().post(runner);
          task = taskSource.task;
        }
        // The listener is attached on both branches, so success and failure reach the same place.
        task.addOnCompleteListener(new ReviewInfoListener(reviewRequest, reviewManager, 2));
      }
    }
  }
}
