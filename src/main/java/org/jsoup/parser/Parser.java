package org.jsoup.parser;

import java.io.Reader;
import java.io.StringReader;
import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

import org.jsoup.helper.Validate;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

/**
 * Parses HTML into a {@link org.jsoup.nodes.Document}. Generally best to use one of the  more convenient parse methods
 * in {@link org.jsoup.Jsoup}.
 */
public class Parser implements Cloneable {
    public final u2c8u2c8_2 treeBuilder;
    public ParseErrorList errors;
    public ParseSettings settings;

    public boolean ʾ = false;
    public int maxDepth;
    public u2bfu2bf_2 ʿ;
    public final ReentrantLock ˆ = new ReentrantLock();

    /**
     Create a new Parser, using the specified TreeBuilder
     @param treeBuilder TreeBuilder to use to parse input into Documents.
     */
    public Parser(u2c8u2c8_2 treeBuilder) {
        this.treeBuilder = treeBuilder;
        settings = treeBuilder.ˉ();
        errors = ParseErrorList.noTracking();
        maxDepth = treeBuilder.ˆ();
    }

    public Parser(Parser copy) {
        treeBuilder = copy.treeBuilder.ـ();
        errors = new ParseErrorList(copy.errors);
        settings = new ParseSettings(copy.settings);
        ʾ = copy.ʾ;
        maxDepth = copy.maxDepth;
        ʿ = new u2bfu2bf_2(copy.ـ());
    }

    @Override
    public Parser clone() {
        return new Parser(this);
    }

    /**
     * Creates a new Parser as a deep copy of this; including initializing a new TreeBuilder. Allows independent (multi-threaded) use.
     *
     * @return a copied parser
     */
    public Parser ˊ() {
        return new Parser(this);
    }

    public String ʼ() {
        return getTreeBuilder().ˈ();
    }

    /**
     * Get the set of errors found while parsing (if error tracking is enabled).
     * @return list of errors, or an empty (but not null) list, if the Parser does not have error tracking enabled.
     */
    public ParseErrorList getErrors() {
        return errors;
    }

    /**
     * Set the maximum depth of the stack to maintain. Must be at least 1.
     * This is to prevent malicious constructs (e.g. 100K+ nested table tags) from triggering stack overflows.
     * @param maxDepth the maximum depth of the stack
     * @return this, for chaining
     */
    public Parser setMaxDepth(int maxDepth) {
        Validate.isTrue(maxDepth >= 1, "maxDepth must be >= 1");
        this.maxDepth = maxDepth;
        return this;
    }

    /**
     * Get the current maximum depth.
     * @return the max depth
     */
    public int getMaxDepth() {
        return maxDepth;
    }

    public ParseSettings י() {
        return settings;
    }

    public boolean isTrackErrors() {
        return errors.getMaxSize() > 0;
    }

    public boolean ˉ() {
        return ʾ;
    }
    
    public u2bfu2bf_2 ـ() {
        // if not explicitly set, initialize with the default builder state
        if (ʿ == null) {
            ʿ = treeBuilder.ˊ();
        }
        return ʿ;
    }

    public u2c8u2c8_2 getTreeBuilder() {
        return treeBuilder;
    }


    public List ˋ(Reader inputFragment, Element context, String baseUri) {
        try {
            ˆ.lock();
            return treeBuilder.ᵢ(inputFragment, context, baseUri, this);
        } finally {
            ˆ.unlock();
        }
    }

    public List parseFragmentInput(String input, Element context, String baseUri) {
        return ˋ(new StringReader(input), context, baseUri);
    }

    public Document parseInput(Reader input, String baseUri) {
        try {
            ˆ.lock();
            return treeBuilder.ᵔ(input, baseUri, this);
        } finally {
            ˆ.unlock();
        }
    }

    /**
     * An instance of the HTML parser.
     *
     * @return a new Parser using the HTML tree builder
     */
    public static Parser htmlParser() {
        return new Parser(new u2cf_2());
    }

    /**
     * An instance of the XML parser, with no practical depth limit.
     *
     * @return a new Parser using the XML tree builder
     */
    public static Parser xmlParser() {
        Parser parser = new Parser(new u2cbu2cb_2());
        parser.setMaxDepth(Integer.MAX_VALUE);
        return parser;
    }
}
