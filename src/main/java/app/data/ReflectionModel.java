/*
 * Base model whose toString serializes the object to JSON via fastjson.
 */
package app.data;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;

public class ReflectionModel {
    @JSONField(serialize = false)
    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }
}
