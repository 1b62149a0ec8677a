package app.model.review;

import android.app.Activity;
import android.content.ActivityNotFoundException;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.nf.service.CommonService;

import e.h.b.d.a.d.a;
import e.h.b.d.a.d.b;
import e.h.b.d.a.d.c_2;
import app.util.Logger;

/**
 * Holds the review manager and the last review info obtained from it.
 */
public class ReviewFlow  {

    public b manager;
    public a review;

    /**
     * The manager is created once and reused on later requests.
     */
    public void requestReview(final Activity activity) {
        try {
            if (manager == null) {
                manager = c_2.a(activity);
            }
            Task<a> request = manager.a();
            request.addOnCompleteListener(new OnCompleteListener<a>() {
                @Override
                public void onComplete(Task<a> task) {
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
     * Requires a successful requestReview first, since manager and review are set only there.
     */
    public final void showReview(Activity activity) {
        Task<Void> flow = manager.b(activity, review);
        flow.addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(Task<Void> task) {
                Logger.logDebug("NFReview Successful");
            }
        });
    }
}
