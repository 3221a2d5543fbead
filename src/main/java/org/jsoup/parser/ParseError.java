package org.jsoup.parser;

/**
 Parse error. Records the position in the input where the error occurred, a snippet of the input at that point, and
 the error message.

 <p>If error tracking is enabled, these will be made available in {@link Parser#getErrors()}.</p>

 */
public class ParseError {
    public final int ʻ;
    public final String ʼ;
    public final String ʽ;

    /**
     Create a new ParseError.
     @param reader the reader, positioned where the error occurred
     @param errorMsg the description of the error
     */
    public ParseError(CharacterReader reader, String errorMsg) {
        this.ʻ = reader.ʻʽ();
        this.ʼ = reader.ʻʾ();
        this.ʽ = errorMsg;
    }
    
    /**
     Create a new ParseError
     @param reader the reader, positioned where the error occurred
     @param message error message
     @param args printf-style format args to add to the message
     */
    public ParseError(CharacterReader reader, String message, Object... args) {
        this.ʻ = reader.ʻʽ();
        this.ʼ = reader.ʻʾ();
        this.ʽ = String.format(message, args);
    }

    @Override
    public String toString() {
        return "<" + ʼ + ">: " + ʽ;
    }

}
