/*
 * The LoadTask type that AsyncImageLoader.load returns for its subscription.
 */
package ads.core;

import io.reactivex.disposables.Disposable;

public class DisposableLoadTask implements LoadTask {

    public DisposableLoadTask(Disposable disposable) {
    }

}
