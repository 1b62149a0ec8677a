package ads.core;

import f.a.o.b;

/**
 * Wraps a disposable for the LoadTask interface; the reference is not kept.
 */
public class DisposableLoadTask implements LoadTask {

    public DisposableLoadTask(b disposable) {
    }

}
