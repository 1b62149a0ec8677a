/*
 * Requests the Play in-app review flow and shows it once the request completes. It falls back to
 * CommonService.launchMarket when the request fails or no activity can handle it. The manager is
 * created on first use and reused, and the fetched ReviewInfo is stored so showReview can launch
 * it.
 */
package app.model.review;

import android.app.Activity;
import android.content.ActivityNotFoundException;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.nf.service.CommonService;

import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import app.util.Logger;

public class ReviewFlow  {

    public ReviewManager manager;
    public ReviewInfo review;

    public void requestReview(final Activity activity) {
        try {
            if (manager == null) {
                manager = ReviewManagerFactory.create(activity);
            }
            Task<ReviewInfo> request = manager.requestReviewFlow();
            request.addOnCompleteListener(new OnCompleteListener<ReviewInfo>() {
                @Override
                public void onComplete(Task<ReviewInfo> task) {
                    if (task.isSuccessful()) {
                        // We can get the ReviewInfo object
                        review = task.getResult();
                        showReview(activity);
                    } else {
                        Logger.logDebug("NFReview Connection failed");
                        CommonService.getInstance().launchMarket(activity);
                    }
                }
            });
        } catch (ActivityNotFoundException e) {
            CommonService.getInstance().launchMarket(activity);
        }
    }

    /**
     * Needs manager and review already set, as requestReview does; the completion log does not
     * check whether the task succeeded.
     */
    public final void showReview(Activity activity) {
        Task<Void> flow = manager.launchReviewFlow(activity, review);
        flow.addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(Task<Void> task) {
                Logger.logDebug("NFReview Successful");
            }
        });
    }
}
