package com.pelsatro.goddess.catchUpTV.servers;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

/**
 * Stand-in (the class is missing from the tree): parses an XML answer stream (RequestLog hands it
 * the stream; the response type names nothing more) into a DOM document. Callers subclass it anonymously.
 */
public abstract class StreamParser {
    private InputStream input;

    public static class Result {
        private final Object value;

        Result(Object value) {
            this.value = value;
        }

        public Object getValue() {
            return value;
        }
    }

    public StreamParser setInput(InputStream input, String type) {
        this.input = input;
        return this;
    }

    public Result execute() throws IOException, ParserConfigurationException, SAXException {
        try {
            return new Result(DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(input));
        } finally {
            input.close();
        }
    }
}
