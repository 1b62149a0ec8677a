/*
 * Generic model holding a list serialized under JSON key mValue; addItem appends to it.
 */
package app.data;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;
import java.util.List;

public class ItemList<K> extends ReflectionModel {
    @JSONField(name = "mValue")
    public List<K> mValue = new ArrayList<>();

    public void addItem(K model) {
        mValue.add(model);
    }


}
