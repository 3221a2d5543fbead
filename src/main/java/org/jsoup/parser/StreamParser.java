package org.jsoup.parser;

import java.io.Closeable;
import java.io.Reader;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.NoSuchElementException;
import java.util.Queue;

import org.jsoup.helper.Validate;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.nodes.u1d35_2;
import org.jsoup.select.NodeVisitor;

/**
 * A jsoup parser that allows streaming (segmented) parsing of HTML.
 * This may be useful when you want to parse only a portion of a document, or when you want to process the document
 * object before the entire document is loaded.
 * <p>The stream parser provides a light-weight iterator over the {@link Element}s in the document's stream. Each
 * iteration returns a <b>completed {@link Element}</b> and its descendants (but not its subsequent siblings or parent),
 * in document order.
 * </p>
 * <p>Parsing may be finished early via {@link #stop()}, and the overall input may be closed by {@link #close()}.
 */
public class StreamParser implements Closeable {
    public final ElementIterator ʽ = new ElementIterator();
    public boolean stopped = false;
    public Document document;
    public final u2c8u2c8_2 treeBuilder;
    public final Parser parser;

    public StreamParser(Parser parser) {
        this.parser = parser;
        this.treeBuilder = parser.getTreeBuilder();
        treeBuilder.ٴ(ʽ);
    }

    @Override public void close() {
        treeBuilder.ʻ();
    }

    /**
     * Get the current Document as parsed through this point.
     * @return the current Document
     */
    public Document ʾ() {
        document = treeBuilder.ʾ;
        Validate.notNull(document, "Must run parse() before calling.");
        return document;
    }

    /**
     * Perform the parsing.
     *
     * @param reader reader of content to parse.
     * @param baseUri absolute base URI
     * @return this, for chaining
     */
    public StreamParser ʿ(Reader reader, String baseUri) {
        close();
        ʽ.reset();
        treeBuilder.ˑ(reader, baseUri, parser);
        this.document = treeBuilder.ʾ;
        return this;
    }

    /**
     * Abort any further parsing. The current Document should be valid until the input is GC'd.
     * @return this, for chaining.
     */
    public StreamParser stop() {
        stopped = true;
        return this;
    }

    public final class ElementIterator implements Iterator, NodeVisitor {
        public final Queue ʻ = new LinkedList();
        public Element current;
        public Element ʽ;
        public Element ʾ;

        public boolean hasNext() {
            ʻ();
            return ʽ != null;
        }

        @Override public Element next() {
            ʻ();
            if (ʽ == null)
                throw new NoSuchElementException();
            current = ʽ;
            ʽ = null;
            return current;
        }

        public final void ʻ() {
            if (stopped || ʽ != null)
                return;
            if (!ʻ.isEmpty()) {
                ʽ = (Element) ʻ.remove();
                return;
            }

            // read in and process tokens until we hit an element
            while (treeBuilder.ᴵᴵ()) {
                if (!ʻ.isEmpty()) {
                    ʽ = (Element) ʻ.remove();
                    return;
                }
            }

            // no more input: stop, and emit the last tail element if there is one
            stop();
            close();

            if (ʾ != null) {
                ʽ = ʾ;
                ʾ = null;
            }
        }

        void reset() {
            this.ʻ.clear();
            ʾ = ʽ = current = null;
            StreamParser.this.stopped = false;
        }

        @Override
        public void head(u1d35_2 node, int depth) {
            if (node instanceof Element) {
                Element element = node.ᵎᵎ();
                if (element != null) {
                    ʻ.add(element);
                }
            }
        }

        @Override
        public void tail(u1d35_2 node, int depth) {
            if (node instanceof Element) {
                ʾ = (Element) node;
                Element element = ʾ.ʽˊ();
                if (element != null) {
                    ʻ.add(element);
                }
            }
        }

        @Override
        public void remove() {
            if (current == null)
                throw new NoSuchElementException();
            current.ⁱⁱ();
        }
    }
}
