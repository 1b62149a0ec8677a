package app.data;

import e.b.a.a;
import e.b.a.m.b;

/**
 * Base model whose toString serializes the object itself.
 */
public class ReflectionModel {
    @b(serialize = false)
    @Override
    public String toString() {
        return a.r(this);
    }
}
