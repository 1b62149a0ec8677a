package app.data;

import e.b.a.m.b;

import java.util.ArrayList;
import java.util.List;

/**
 * Serializable list wrapper; items go to mValue in insertion order.
 */
public class ItemList<K> extends ReflectionModel {
    @b(name = "mValue")
    public List<K> mValue = new ArrayList<>();

    public void addItem(K model) {
        mValue.add(model);
    }


}
