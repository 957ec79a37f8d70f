/*
 * Supplies a Swing list model with five fixed tab labels. A class initializer fills a five-entry
 * static string table by XOR-ing each character with a key chosen by its position modulo 5. The
 * labels field then copies that table in its own order. The constructor only keeps the owning
 * TabMenu, and getSize and getElementAt read from the labels array, which nothing here changes
 * after construction.
 */
package com.brabeza.view;

import javax.swing.AbstractListModel;

/**
 * Модель списка, который реализует
 * список кнопок-вкладок
 */
class MenuListModel extends AbstractListModel {
    /**
     * Left unassigned until the last decoding step, which publishes the finished array here.
     */
    private static final String[] strings;

    // decodes the string table
    static {
        // Five passes fill the slots in order: the first pass (step -1) hits the default case and
        // stores slot 0, and steps 0 to 3 store slots 1 to 4.
        String[] decoded = new String[5];
        String[] target = decoded;
        int slot = 0;
        String encoded = "";
        int nextStep = -1;
        // Each pass turns one encoded string into a char array, decodes it in place, interns the
        // result and stores it in the current slot before setting up the next slot.
        decode: while (true) {
            int step = nextStep;
            char[] chars = encoded.toCharArray();
            int length = chars.length;
            int pos = 0;
            int limit = length;
            char[] buffer = chars;
            int mode;
            // The inner loop alternates between decoding one character (mode 0) and checking
            // whether the end is reached (mode 1); a one-character string simply starts with the
            // decode.
            if (length == 1) {
                mode = 0;
            } else {
                mode = 1;
            }
            while (true) {
                if (mode == 0) {
                    char[] current = buffer;
                    int at = pos;
                    while (true) {
                        char ch = current[at];
                        int key;
                        // The key repeats every five positions, so position 7 gives 7 % 5 = 2 and
                        // uses key 39, the same key as positions 2 and 12.
                        switch (pos % 5) {
                            case 0:
                                key = 74;
                                break;
                            case 1:
                                key = 10;
                                break;
                            case 2:
                                key = 39;
                                break;
                            case 3:
                                key = 121;
                                break;
                            default:
                                key = 76;
                                break;
                        }
                        current[at] = (char) (ch ^ key);
                        pos++;
                        // Any non-empty buffer has a non-zero limit, so exactly one character is
                        // decoded before control returns to the end check.
                        if ((limit = limit) != 0) {
                            break;
                        }
                        current = buffer;
                        at = limit;
                    }
                    mode = 1;
                    continue;
                }
                if ((limit = limit) <= pos) {
                    String value = new String(buffer).intern();
                    int end = limit;
                    // The step of the current pass selects the slot and step for the next pass.
                    switch (step) {
                        case 0:
                            target[slot] = value;
                            target = decoded;
                            slot = 2;
                            encoded = "";
                            nextStep = 1;
                            continue decode;
                        case 1:
                            target[slot] = value;
                            target = decoded;
                            slot = 3;
                            encoded = "";
                            nextStep = 2;
                            continue decode;
                        case 2:
                            target[slot] = value;
                            target = decoded;
                            slot = 4;
                            encoded = "";
                            nextStep = 3;
                            continue decode;
                        case 3:
                            target[slot] = value;
                            strings = decoded;
                            break decode;
                        default:
                            target[slot] = value;
                            target = decoded;
                            slot = 1;
                            encoded = "";
                            nextStep = 0;
                            continue decode;
                    }
                }
                mode = 0;
            }
        }
    }

    final TabMenu owner;

    /**
     * Instance initializers run after the static block, so the table is complete; the list shows
     * table entries 4, 1, 0, 3, 2 in that order.
     */
    String[] labels = {strings[4], strings[1], strings[0], strings[3], strings[2]};
    MenuListModel(TabMenu owner) {
        super();
        this.owner = owner;
    }

    @Override
    public int getSize() {
        return labels.length;
    }

    @Override
    public Object getElementAt(int index) {
        // An index outside 0 to 4 throws ArrayIndexOutOfBoundsException from the array access.
        return labels[index];
    }
}
