/*
 * Robolectric tests for the core helpers: an event center that calls handler methods registered by
 * name, JSON printing of list models and payment data, and settings read from shared preferences,
 * the manifest channel and a library debug resource. Each test calls the static utilities directly
 * and checks their return values or recorded side effects.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.nf.event.NFEvent;
import com.nf.pay.NFPayData;
import com.nf.pay.NFPayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.data.DefaultModel;
import app.data.ItemList;
import app.event.EventCenter;
import app.util.AppInfoUtil;
import app.util.Logger;
import app.util.PrefsUtil;

@RunWith(RobolectricTestRunner.class)
public class CoreTest extends AppTestBase {

    /**
     * Handler whose private method is registered by name. Each event adds its type, its default
     * string, the object at position 1 and the string at position 5 to seen, so a position with no
     * argument shows as null.
     */
    static class BaseHandler {
        final List<String> seen = new ArrayList<>();

        private String onEvent(NFEvent event) {
            seen.add(event.mType + ":" + event.getString() + ":" + event.getObject(1) + ":" + event.getString(5));
            return "answer-" + event.getString();
        }
    }

    /**
     * Adds a second private method and inherits onEvent, so registering onEvent on this subclass
     * checks that the lookup also reaches private methods declared in a superclass.
     */
    static class SubHandler extends BaseHandler {
        private boolean isUp(NFEvent event) {
            return "Init".equals(event.mType);
        }
    }

    @Test
    public void eventCenterCallsPrivateAndInheritedHandlersAndDropsUnknownKeys() {
        SubHandler handler = new SubHandler();
        EventCenter.registerHandler("Key", handler, "onEvent");
        EventCenter.registerHandler("Up", handler, "isUp");

        // post("Key", "LogEvent", "name", 3) records "LogEvent:name:3:null": the type, then the
        // first argument as a string, the object at position 1, and null for the empty position 5.
        EventCenter.post("Key", "LogEvent", "name", 3);
        assertEquals("[LogEvent:name:3:null]", handler.seen.toString());
        assertEquals("answer-x", EventCenter.postForString("Key", "t", "x"));
        assertTrue(EventCenter.postForBoolean("Up", "Init"));
        assertFalse(EventCenter.postForBoolean("Up", "Other"));

        // An unregistered key is dropped: post does nothing, postForString answers an empty string
        // and postForResult null. seen still holds two entries, from the post and postForString
        // above.
        EventCenter.post("Missing", "t", "x");
        assertEquals("", EventCenter.postForString("Missing", "t", "x"));
        assertNull(EventCenter.postForResult("Missing", "t"));
        assertEquals(2, handler.seen.size());
    }

    @Test
    public void modelsPrintAsJson() {
        ItemList<DefaultModel> list = new ItemList<>();
        list.addItem(new DefaultModel());
        // The list prints its mValue array, and the one empty DefaultModel prints as {}.
        assertEquals("{\"mValue\":[{}]}", list.toString());

        NFPayData data = new NFPayData();
        data.mPayId = 7;
        data.mProductId = "gold";
        data.mPayType = 2;
        NFPayList payList = new NFPayList();
        payList.mType = 1;
        payList.addData(data);
        // Contains checks are used because the test does not fix the field order in the fastjson
        // output.
        String json = com.alibaba.fastjson.JSON.toJSONString(payList);
        assertTrue(json, json.contains("\"mType\":1"));
        assertTrue(json, json.contains("\"mPayId\":7"));
        assertTrue(json, json.contains("\"mProductId\":\"gold\""));
        assertTrue(json, json.contains("\"mPayType\":2"));
        assertEquals(1, payList.size());
    }

    @Test
    public void settingsComeFromPrefsManifestAndResources() {
        Application app = RuntimeEnvironment.getApplication();
        PrefsUtil.setContext(app);
        PrefsUtil.putString("k", "v");
        PrefsUtil.putInt("n", 4);
        assertEquals("v", PrefsUtil.getString("k", ""));
        assertEquals(4, PrefsUtil.getInt("n"));

        AppInfoUtil.setContext(app);
        assertEquals("GooglePlay", AppInfoUtil.getChannel());

        // Clearing the flag first means the next assertions can only pass if initDebugFlag reads
        // the library resource.
        Logger.debugEnabled = false;
        Logger.initDebugFlag();
        assertEquals(app.getResources().getBoolean(com.nf.common.lib.R.bool.lib_nf_debug), Logger.isDebugEnabled());
        // The resource is true in this setup, so initDebugFlag must have turned the flag back on.
        assertTrue(Logger.isDebugEnabled());
    }
}
