/*
 * Builds an SPVProjectData from an XML stream as a SAX handler, matching element names against a
 * string table. A root element starts a new project, and a task element adds a task whose id comes
 * from an attribute. An annotation element starts an annotation titled from an attribute, and the
 * character data of a text element becomes its description. Elements must nest in that order, and
 * an annotation is attached to the current task only at its end tag. The result is read with
 * getProject after parsing.
 */
package com.brabeza.spv.data.shadowData;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class SPVProjectDataXMLParser extends DefaultHandler {

    /**
     * Replaced on each root start tag and null until the first one.
     */
    private SPVProjectData project;
    /**
     * The most recently started task; later annotations attach here until another task starts.
     */
    private TaskData currentTask;
    private Annotation currentAnnotation;
    /**
     * True only between the start and end tags of the text element, so character data elsewhere is
     * ignored.
     */
    private boolean readingText;

    // Encoded strings, decoded once when the class is loaded
    private static final String[] strings = {
        decode(""), decode(""), decode(""), decode(""),
        decode(""), decode(""), decode(""), decode("")
    };

    private static String decode(String text) {
        char[] chars = text.toCharArray();
        for (int n = 0; n < chars.length; n++) {
            int key;
            switch (n % 5) {
                case 0:
                    key = 54;
                    break;
                case 1:
                    key = 85;
                    break;
                case 2:
                    key = 54;
                    break;
                case 3:
                    key = 124;
                    break;
                default:
                    key = 100;
                    break;
            }
            chars[n] = (char) (chars[n] ^ key);
        }
        return new String(chars).intern();
    }

    public SPVProjectData getProject() {
        return project;
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
        boolean flag = Annotation.flag;
        if (strings[3].equals(qName)) {
            project = new SPVProjectData();
            if (!flag) {
                return;
            }
        }
        if (strings[2].equals(qName)) {
            currentTask = new TaskData();
            // Integer.parseInt throws NumberFormatException when the id attribute is absent or not
            // a number. The task is built before the project check, so a task outside any project
            // raises SAXException and is never added.
            currentTask.setId(Integer.parseInt(attributes.getValue(strings[5])));
            if (project == null) {
                throw new SAXException(strings[7]);
            }
            project.addTask(currentTask);
            if (!flag) {
                return;
            }
        }
        if (strings[1].equals(qName)) {
            currentAnnotation = new Annotation();
            currentAnnotation.setTitle(attributes.getValue(strings[4]));
            if (currentTask == null) {
                throw new SAXException(strings[6]);
            }
        } else if (strings[0].equals(qName)) {
            readingText = true;
        }
    }

    @Override
    public void characters(char[] ch, int start, int length) throws SAXException {
        boolean flag = Annotation.flag;
        if (readingText) {
            if (currentAnnotation != null) {
                // SAX may deliver one text run in several calls, so each chunk is appended to the
                // description gathered so far.
                StringBuffer sb = new StringBuffer();
                if (currentAnnotation.getDescription() != null) {
                    sb.append(currentAnnotation.getDescription());
                }
                int d = 0;
                while (d < length) {
                    sb.append(ch[start + d]);
                    d++;
                    if (flag) {
                        return;
                    }
                    if (flag) {
                        break;
                    }
                }
                currentAnnotation.setDescription(sb.toString());
            }
        }
    }

    @Override
    public void endElement(String uri, String localName, String qName) throws SAXException {
        if (strings[0].equals(qName)) {
            readingText = false;
        }
        if (strings[1].equals(qName)) {
            // Attaching only here means an annotation whose end tag never arrives is dropped.
            currentTask.addAnnotation(currentAnnotation);
        }
    }
}
