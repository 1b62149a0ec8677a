/*
 * Lets a caller take over chosen tags while Android's Html converter parses markup. On the first
 * handleTag call it installs itself as the XML reader's content handler and forwards every SAX
 * event to the converter's original handler, except start and end events of elements the
 * TagInterceptor claims. tagStack records, for each open element, whether it was claimed, so its
 * end event is skipped or forwarded the same way as its start.
 */
package ads.core;

import android.text.Editable;
import android.text.Html;
import android.text.Spanned;

import java.util.ArrayDeque;

import org.xml.sax.Attributes;
import org.xml.sax.ContentHandler;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public class HtmlTagHandler implements Html.TagHandler, ContentHandler {
    /**
     * One entry per element opened since takeover, true when the interceptor claimed it; pushes
     * and pops must stay paired.
     */
    public final ArrayDeque<Boolean> tagStack = new ArrayDeque<Boolean>();
    public ContentHandler delegate;
    public Editable editable;
    public final TagInterceptor interceptor;

    public HtmlTagHandler(TagInterceptor _interceptor) {
        interceptor = _interceptor;
    }

    public static Spanned fromHtml(String html, TagInterceptor interceptor) {
        return Html.fromHtml(html, null, new HtmlTagHandler(interceptor));
    }

    /**
     * Html calls handleTag only for tags it does not handle itself, so takeover happens at the
     * first such tag. The false pushed stands for that tag, whose start has already reached the
     * converter, so its end is forwarded too. Elements before it never reach the interceptor.
     */
    @Override public void handleTag(final boolean opening, final String tag, Editable output, final XMLReader xmlReader) {
        if (delegate == null) {
            editable = output;
            delegate = xmlReader.getContentHandler();
            xmlReader.setContentHandler(this);
            tagStack.addLast(false);
        }
    }

    /**
     * Matches on local name and returns null when no attribute has that name.
     */
    public static String getAttributeValue(Attributes attributes, String name) {
        for (int i = 0, length = attributes.getLength(); i < length; ++i) {
            if (name.equals(attributes.getLocalName(i))) {
                return attributes.getValue(i);
            }
        }
        return null;
    }

    @Override public void characters(char[] ch, int start, int length) throws SAXException {
        delegate.characters(ch, start, length);
    }

    @Override public void endDocument() throws SAXException {
        delegate.endDocument();
    }

    @Override public void endElement(String uri, String localName, String qName) throws SAXException {
        if (!tagStack.removeLast()) {
            delegate.endElement(uri, localName, qName);
        }
        // The interceptor hears every end event, claimed or not, with null attributes.
        interceptor.intercept(false, localName, editable, null);
    }

    @Override public void endPrefixMapping(String prefix) throws SAXException {
        delegate.endPrefixMapping(prefix);
    }

    @Override public void ignorableWhitespace(char[] ch, int start, int length) throws SAXException {
        delegate.ignorableWhitespace(ch, start, length);
    }

    @Override public void processingInstruction(String target, String data) throws SAXException {
        delegate.processingInstruction(target, data);
    }

    @Override public void setDocumentLocator(Locator locator) {
        delegate.setDocumentLocator(locator);
    }

    @Override public void skippedEntity(String name) throws SAXException {
        delegate.skippedEntity(name);
    }

    @Override public void startDocument() throws SAXException {
        delegate.startDocument();
    }

    @Override public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
        // A claimed element is not passed on, so the converter adds nothing for it; the
        // interceptor writes into editable itself.
        boolean handle = interceptor.intercept(true, localName, editable, attributes);
        tagStack.addLast(handle);
        if (!handle) {
            delegate.startElement(uri, localName, qName, attributes);
        }
    }

    @Override public void startPrefixMapping(String prefix, String uri) throws SAXException {
        delegate.startPrefixMapping(prefix, uri);
    }

    public interface TagInterceptor {
        boolean intercept(boolean opening, String tag, Editable output, Attributes attributes);
    }
}
