package app.webbridge;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import androidx.annotation.NonNull;

import app.bridge.ReviewRequest;
import com.google.android.play.core.review.ReviewException;
import com.gallarel.android.ui.web.WheelWebViewFragment;
import tasks.ResultTask;
import tasks.ResultTaskSource;
import tasks.ResultTasks;
import reviewservice.PendingTaskRemover;
import reviewservice.ServiceConnector;
import reviewservice.ServiceLogger;
import reviewservice.ServiceRequestRunner;
import web.WebReviewCallback;
import app.bridge.ReviewInfoListener;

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
      if (reviewRequest.activityRef.get() != null
          && !reviewRequest.activityRef.get().isDestroyed()) {
        Context context = reviewRequest.activityRef.get();
        Context applicationContext = context.getApplicationContext();
        Context reviewContext = applicationContext != null ? applicationContext : context;
        com.google.android.play.core.review.b_2 reviewManager =
            new com.google.android.play.core.review.b_2(
                new com.google.android.play.core.review.e_2(reviewContext));
        com.google.android.play.core.review.e_2 reviewService = reviewManager.a;
        ServiceLogger logger = com.google.android.play.core.review.e_2.c;
        logger.info("requestInAppReview (%s)", reviewService.b);
        ResultTask task;
        if (reviewService.a == null) {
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
          ServiceConnector connector = reviewService.a;
          com.google.android.play.core.review.c_2 serviceRequest =
              new com.google.android.play.core.review.c_2(reviewService, taskSource, taskSource);
          synchronized (connector.lock) {
            connector.pendingSources.add(taskSource);
            taskSource.task.addListener(new PendingTaskRemover(connector, taskSource));
          }
          synchronized (connector.lock) {
            if (connector.connectionCount.getAndIncrement() > 0) {
              ServiceLogger connectorLogger = connector.logger;
              Object[] args = new Object[0];
              if (Log.isLoggable("PlayCore", 3)) {
                ServiceLogger.format(connectorLogger.tag, "Already connected to the service.", args);
              }
            }
          }
          ServiceRequestRunner runner = new ServiceRequestRunner(connector, taskSource, serviceRequest);
          connector.handler().post(runner);
          task = taskSource.task;
        }
        task.addListener(new ReviewInfoListener(reviewRequest, reviewManager, 2));
      }
    }
  }
}
